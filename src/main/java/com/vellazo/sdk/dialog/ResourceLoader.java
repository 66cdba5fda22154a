package com.vellazo.sdk.dialog;

/**
 * Anchor for the SDK's class-path resources (images and array.xml), which sit next to it in
 * com/vellazo/sdk/dialog/.
 */
final class ResourceLoader {
}
