/*
 * Declares an empty type with no fields or methods, so only its class identifies it.
 */
package com.obvotor.model.compose;

public class ShareExternalEvent {
}
