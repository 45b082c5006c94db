/*
 * Integer ids 0 to 2 that DataBinderMapperImpl.convertBrIdToString turns back into these same
 * names.
 */
package com.belvirex.linghang;

public class BR {
  public static final int _all = 0;

  public static final int toolBar = 1;

  public static final int viewModel = 2;
}
