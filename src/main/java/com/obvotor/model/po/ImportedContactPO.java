package com.obvotor.model.po;

/**
 * Query for the imported contacts that are not on the app. Adds no fields of its own.
 */
public class ImportedContactPO extends BasePO {
}
