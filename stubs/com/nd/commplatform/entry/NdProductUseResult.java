/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): the receipt for used holdings.
 */
package com.nd.commplatform.entry;

public class NdProductUseResult {
}
