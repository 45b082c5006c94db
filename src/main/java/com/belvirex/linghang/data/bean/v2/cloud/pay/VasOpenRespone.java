/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.belvirex.linghang.data.bean.v2.cloud.pay;

public class VasOpenRespone {
}
