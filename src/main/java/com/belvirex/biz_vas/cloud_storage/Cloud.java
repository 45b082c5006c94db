/*
 * Declares an empty class with no fields or methods.
 */
package com.belvirex.biz_vas.cloud_storage;

public class Cloud {
}
