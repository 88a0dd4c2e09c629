/*
 * Reads frame layouts from the coordinate.txt asset and turns one entry into a FrameInfo: its base
 * width and height and, for each photo block, a list of control points. Each lookup rereads and
 * reparses the whole file and picks the entry under key and then subKey, either at random or by
 * index. Any missing field makes it return null. convertPointAsPerRequiredSize maps the base
 * coordinates of a result onto a target rectangle in place.
 */
package com.obrerex.photogridbuilder.facebookcover.utility;

import android.content.Context;
import android.util.Log;

import com.obrerex.fotogrids.beans.FrameInfo;
import com.obrerex.fotogrids.view.ControlPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLoader {
	String json = "";


	/**
	 * Sizes the buffer from available() and decodes the bytes with the platform default charset;
	 * any IOException yields null.
	 */
	private String loadFile(Context context) {
		String json = null;
		try {
		    InputStream is = context.getAssets().open("coordinate.txt");
		    int size = is.available();
		    byte[] buffer = new byte[size];
		    is.read(buffer);
		    is.close();
		    json = new String(buffer);
		} catch (IOException ex) {
		    ex.printStackTrace();
		    return null;
		}
		return json;
	}
	
	/**
	 * Picks a random frame from the array at obj[key][subKey]; Random.nextInt throws
	 * IllegalArgumentException when that array is empty.
	 */
	public FrameInfo getBlockControlPoints(Context context, String key, String subKey) {
		
		try {
			JSONObject obj = new JSONObject(loadFile(context));
			JSONArray array = obj.getJSONObject(key).getJSONArray(subKey);
			// For an array of 5 frames the index falls in 0 to 4, and it is logged so the chosen
			// frame can be identified.
			int index = new Random().nextInt(array.length());
			Log.e("frame category and index", subKey+" "+index);
			JSONObject object = array.getJSONObject(index);
			
			FrameInfo frameInfo = new FrameInfo();
			try {
				frameInfo.baseWidth = object.getInt("base_width");
				frameInfo.baseHeight = object.getInt("base_height");
				JSONArray jArrayReqBlocks = object.getJSONArray("blocks");
				List<List<ControlPoint>> arrayOfArryOCntrl = new ArrayList<List<ControlPoint>>();
				for(int i=0; i<jArrayReqBlocks.length(); i++) {
					// Every point needs x, y, resize_direction and isDragable; if any key is
					// missing, JSONException ends the whole call with null.
					JSONArray jArrayPoints = jArrayReqBlocks.getJSONObject(i).getJSONArray("points");
					List<com.obrerex.photogridbuilder.facebookcover.view.ControlPoint> arrayofControlPointsSinglePhoto = new ArrayList<com.obrerex.photogridbuilder.facebookcover.view.ControlPoint>();
					for(int j=0; j<jArrayPoints.length(); j++) {
						int x = jArrayPoints.getJSONObject(j).getInt("x");
						int y = jArrayPoints.getJSONObject(j).getInt("y");
						int direction = jArrayPoints.getJSONObject(j).getInt("resize_direction");
						boolean isDragable = jArrayPoints.getJSONObject(j).getBoolean("isDragable");
						
						com.obrerex.photogridbuilder.facebookcover.view.ControlPoint co = new com.obrerex.photogridbuilder.facebookcover.view.ControlPoint();
						// isDragable is stored as isActive, and the integer coordinates become
						// floats still in base units until convertPointAsPerRequiredSize runs.
						co.isActive = isDragable;
						co.x = (float)x;
						co.y = (float)y;
						co.resizeDirection = direction;
						float sx = co.x;
						float sy = co.y;
						arrayofControlPointsSinglePhoto.add(co); 
					}
					// the points of each block go into their own list
					arrayOfArryOCntrl.add((List) arrayofControlPointsSinglePhoto);
				}
				frameInfo.controlPoints = arrayOfArryOCntrl;
				return frameInfo;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses like the random variant but takes the frame at frameIndex; an index outside the array
	 * throws JSONException, so the call returns null.
	 */
	public FrameInfo getBlockControlPoints(Context context, String key, String subKey, int frameIndex) {

		try {
			JSONObject obj = new JSONObject(loadFile(context));
			JSONArray array = obj.getJSONObject(key).getJSONArray(subKey);
			Log.e("frame category and index", subKey + " " + frameIndex);
			JSONObject object = array.getJSONObject(frameIndex);

			FrameInfo frameInfo = new FrameInfo();
			try {
				frameInfo.baseWidth = object.getInt("base_width");
				frameInfo.baseHeight = object.getInt("base_height");
				JSONArray jArrayReqBlocks = object.getJSONArray("blocks");
				List<List<ControlPoint>> arrayOfArryOCntrl = new ArrayList<List<ControlPoint>>();
				for(int i=0; i<jArrayReqBlocks.length(); i++) {
					JSONArray jArrayPoints = jArrayReqBlocks.getJSONObject(i).getJSONArray("points");
					List<com.obrerex.photogridbuilder.facebookcover.view.ControlPoint> arrayofControlPointsSinglePhoto = new ArrayList<com.obrerex.photogridbuilder.facebookcover.view.ControlPoint>();
					for(int j=0; j<jArrayPoints.length(); j++) {
						int x = jArrayPoints.getJSONObject(j).getInt("x");
						int y = jArrayPoints.getJSONObject(j).getInt("y");
						int direction = jArrayPoints.getJSONObject(j).getInt("resize_direction");
						boolean isDragable = jArrayPoints.getJSONObject(j).getBoolean("isDragable");

						com.obrerex.photogridbuilder.facebookcover.view.ControlPoint co = new com.obrerex.photogridbuilder.facebookcover.view.ControlPoint();
						co.isActive = isDragable;
						co.x = (float)x;
						co.y = (float)y;
						co.resizeDirection = direction;
						float sx = co.x;
						float sy = co.y;
						arrayofControlPointsSinglePhoto.add(co);
					}
					// the points of each block go into their own list
					arrayOfArryOCntrl.add((List) arrayofControlPointsSinglePhoto);
				}
				frameInfo.controlPoints = arrayOfArryOCntrl;
				return frameInfo;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Scales every point in place by requestedWidth/baseWidth and requestedHeight/baseHeight, then
	 * shifts it by the margins, and returns the same object. Calling it twice compounds the
	 * scaling. Example: a 600x400 base drawn into 300x200 with margins 10 and 20 maps point
	 * (600,400) to (310,220). A zero base size makes the factor infinite.
	 */
	public FrameInfo convertPointAsPerRequiredSize(FrameInfo frameInfo, float requestedWidth, float requestedHeight, float leftMargine, float topMargine) {
		float xscaleFactor = requestedWidth / frameInfo.baseWidth;
		float yscaleFactor = requestedHeight / frameInfo.baseHeight;
		for(int i=0; i<frameInfo.controlPoints.size(); i++) {
			for(int j=0; j<frameInfo.controlPoints.get(i).size(); j++) {
				frameInfo.controlPoints.get(i).get(j).x = frameInfo.controlPoints.get(i).get(j).x *xscaleFactor+leftMargine;
				frameInfo.controlPoints.get(i).get(j).y = frameInfo.controlPoints.get(i).get(j).y *yscaleFactor+topMargine;
			}
		}
		return frameInfo;
	}
	
	
}
