package com.obrerex.photogridbuilder.facebookcover.filter;

/**
 * The cover editor's filter names: the editors' filter table (fotogrids.filter.Constant).
 */
public class Constant extends com.obrerex.fotogrids.filter.Constant {
}
