package com.obvotor.model.po;

/**
 * Request body reporting a section visit. Adds no fields of its own.
 */
public class UpdateSectionVisit extends BasePO {
}
