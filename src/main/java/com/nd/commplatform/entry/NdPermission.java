package com.nd.commplatform.entry;

/**
 * What the user may change in the account's security settings.
 */
public class NdPermission {
}
