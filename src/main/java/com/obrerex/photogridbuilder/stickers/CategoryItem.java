/*
 * Holds the four strings that describe one sticker category: its display name, JSON file name,
 * base path and icon image name.
 */
package com.obrerex.photogridbuilder.stickers;

public class CategoryItem {
	String CategoryName;
	String JsonFileName;
	/**
	 * Joined directly with the JSON and icon names, with no separator added, so it must end with
	 * any slash those paths need.
	 */
	String BasePath; 
	String IconIamgeName;  
	
	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getJsonFileName() {
		return JsonFileName;
	}

	public void setJsonFileName(String jsonFileName) {
		JsonFileName = jsonFileName;
	}

	public String getBasePath() {
		return BasePath;
	}

	public void setBasePath(String basePath) {
		BasePath = basePath;
	}

	public String getIconIamgeName() {
		return IconIamgeName;
	}

	public void setIconIamgeName(String iconIamgeName) {
		IconIamgeName = iconIamgeName;
	} 

	
}
