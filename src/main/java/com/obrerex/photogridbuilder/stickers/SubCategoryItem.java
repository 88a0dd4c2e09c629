package com.obrerex.photogridbuilder.stickers;

/**
 * One sticker of a downloaded sticker category (Constant.subCategoryValue holds them by category).
 */
public class SubCategoryItem {
}
