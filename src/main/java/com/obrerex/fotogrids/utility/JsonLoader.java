package com.obrerex.fotogrids.utility;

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

/**
 * Reads frame layouts from asset JSON shaped as type, then category, then an array of frames. Each
 * frame has base_width, base_height and blocks of points. Every call reads and parses the whole
 * asset again.
 */
public class JsonLoader {

	String json = "";

	/**
	 * Returns the text of coordinate.txt, or null if the asset cannot be opened or read. Bytes are
	 * decoded with the platform default charset.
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
	 * Same as loadFile but reads coordinate1.txt, the asset used by the moving-grid methods.
	 */
	private String loadFileMovingGrids(Context context) {
		String json = null;
		try {
			InputStream is = context.getAssets().open("coordinate1.txt");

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

	// recieve json formate data and parse a randomly chosen frame of the
	// given type and category
	public FrameInfo getBlockControlPoints(Context context, String type,
			String category) {

		// Stays null if the type or category key is missing, so callers must handle a null result.
		FrameInfo frameInfo = null;
		try {
			Random random = new Random();
			JSONArray jsonArray = null;

			// An empty category array makes nextInt below throw IllegalArgumentException, which
			// neither catch handles.
			jsonArray = new JSONObject(loadFile(context)).getJSONObject(type)
					.getJSONArray(category);

			// generate number which is less then size of array to select frame
			// randomly from array of frame
			int randomIndex = random.nextInt(jsonArray.length());

			Log.e("frame category and index", category + " " + randomIndex);

			// get frame array of selected index
			JSONObject jsonIndex = jsonArray.getJSONObject(randomIndex);

			// create pojo to store frame parms and control property
			frameInfo = new FrameInfo();
			// Any missing or mistyped field in the chosen frame resets frameInfo to null, so a
			// partly filled frame is never returned.
			try {
				frameInfo.baseWidth = jsonIndex.getInt("base_width");// base
																		// width
				frameInfo.baseHeight = jsonIndex.getInt("base_height");// base
																		// height

				JSONArray blocks = jsonIndex.getJSONArray("blocks");

				// The outer list keeps the block order from the file, and each inner list keeps
				// that block's point order.
				List<List<ControlPoint>> list_pointList = new ArrayList<List<ControlPoint>>();
				// loop to get points for each block
				for (int i = 0; i < blocks.length(); i++) {
					JSONObject blocksIndex = blocks.getJSONObject(i);
					JSONArray points = blocksIndex.getJSONArray("points");
					List<ControlPoint> array_point = new ArrayList<ControlPoint>();

					// loop to get singal point parms
					for (int j = 0; j < points.length(); j++) {
						int x = points.getJSONObject(j).getInt("x");
						int y = points.getJSONObject(j).getInt("y");
						int resize_direction = points.getJSONObject(j).getInt(
								"resize_direction");
						boolean isDragable = points.getJSONObject(j)
								.getBoolean("isDragable");
						ControlPoint point = new ControlPoint();
						// isActive takes the isDragable flag from the file.
						point.isActive = isDragable;
						point.x = x;
						point.y = y;
						point.resizeDirection = resize_direction;
						array_point.add(point);
					}
					list_pointList.add(array_point);
				}
				frameInfo.controlPoints = list_pointList;

			} catch (JSONException e) {
				e.printStackTrace();
				frameInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return frameInfo;
	}

	/**
	 * Same as getBlockControlPoints(Context, String, String), but picks a random frame from
	 * coordinate1.txt.
	 */
	public FrameInfo getBlockControlMovingPoints(Context context, String type,
			String category) {

		FrameInfo frameInfo = null;
		try {
			Random random = new Random();
			JSONArray jsonArray = null;

			jsonArray = new JSONObject(loadFileMovingGrids(context))
					.getJSONObject(type).getJSONArray(category);

			// generate number which is less then size of array to select frame
			// randomly from array of frame
			int randomIndex = random.nextInt(jsonArray.length());

			Log.e("frame category and index", category + " " + randomIndex);

			// get frame array of selected index
			JSONObject jsonIndex = jsonArray.getJSONObject(randomIndex);

			// create pojo to store frame parms and control property
			frameInfo = new FrameInfo();
			try {
				frameInfo.baseWidth = jsonIndex.getInt("base_width");// base
																		// width
				frameInfo.baseHeight = jsonIndex.getInt("base_height");// base
																		// height

				JSONArray blocks = jsonIndex.getJSONArray("blocks");

				List<List<ControlPoint>> list_pointList = new ArrayList<List<ControlPoint>>();
				// loop to get points for each block
				for (int i = 0; i < blocks.length(); i++) {
					JSONObject blocksIndex = blocks.getJSONObject(i);
					JSONArray points = blocksIndex.getJSONArray("points");
					List<ControlPoint> array_point = new ArrayList<ControlPoint>();

					// loop to get singal point parms
					for (int j = 0; j < points.length(); j++) {
						int x = points.getJSONObject(j).getInt("x");
						int y = points.getJSONObject(j).getInt("y");
						int resize_direction = points.getJSONObject(j).getInt(
								"resize_direction");
						boolean isDragable = points.getJSONObject(j)
								.getBoolean("isDragable");
						ControlPoint point = new ControlPoint();
						point.isActive = isDragable;
						point.x = x;
						point.y = y;
						point.resizeDirection = resize_direction;
						array_point.add(point);
					}
					list_pointList.add(array_point);
				}
				frameInfo.controlPoints = list_pointList;

			} catch (JSONException e) {
				e.printStackTrace();
				frameInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return frameInfo;
	}
	
	
	/**
	 * Uses the given index instead of a random one. An index outside the category array makes
	 * getJSONObject throw JSONException, so the result is null.
	 */
	public FrameInfo getBlockControlMovingPoints(Context context, String type,
			String category, int frameIdx) {

		FrameInfo frameInfo = null;
		try {
			JSONArray jsonArray = null;

			jsonArray = new JSONObject(loadFileMovingGrids(context))
					.getJSONObject(type).getJSONArray(category);


			Log.e("frame category and index", category + " " + frameIdx);

			// get frame array of selected index
			JSONObject jsonIndex = jsonArray.getJSONObject(frameIdx);

			// create pojo to store frame parms and control property
			frameInfo = new FrameInfo();
			try {
				frameInfo.baseWidth = jsonIndex.getInt("base_width");// base
																		// width
				frameInfo.baseHeight = jsonIndex.getInt("base_height");// base
																		// height

				JSONArray blocks = jsonIndex.getJSONArray("blocks");

				List<List<ControlPoint>> list_pointList = new ArrayList<List<ControlPoint>>();
				// loop to get points for each block
				for (int i = 0; i < blocks.length(); i++) {
					JSONObject blocksIndex = blocks.getJSONObject(i);
					JSONArray points = blocksIndex.getJSONArray("points");
					List<ControlPoint> array_point = new ArrayList<ControlPoint>();

					// loop to get singal point parms
					for (int j = 0; j < points.length(); j++) {
						int x = points.getJSONObject(j).getInt("x");
						int y = points.getJSONObject(j).getInt("y");
						int resize_direction = points.getJSONObject(j).getInt(
								"resize_direction");
						boolean isDragable = points.getJSONObject(j)
								.getBoolean("isDragable");
						ControlPoint point = new ControlPoint();
						point.isActive = isDragable;
						point.x = x;
						point.y = y;
						point.resizeDirection = resize_direction;
						array_point.add(point);
					}
					list_pointList.add(array_point);
				}
				frameInfo.controlPoints = list_pointList;

			} catch (JSONException e) {
				e.printStackTrace();
				frameInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return frameInfo;
	}

	/**
	 * Same as the indexed moving-grid method, but reads coordinate.txt. An out-of-range frameIndex
	 * returns null.
	 */
	public FrameInfo getBlockControlPoints(Context context, String type,
			String category, int frameIndex) {

		FrameInfo frameInfo = null;
		try {
			JSONArray jsonArray = null;

			jsonArray = new JSONObject(loadFile(context)).getJSONObject(type)
					.getJSONArray(category);


			Log.e("frame category and index", category + " " + frameIndex);

			// get frame array of selected index
			JSONObject jsonIndex = jsonArray.getJSONObject(frameIndex);

			// create pojo to store frame parms and control property
			frameInfo = new FrameInfo();
			try {
				frameInfo.baseWidth = jsonIndex.getInt("base_width");// base
																		// width
				frameInfo.baseHeight = jsonIndex.getInt("base_height");// base
																		// height

				JSONArray blocks = jsonIndex.getJSONArray("blocks");

				List<List<ControlPoint>> list_pointList = new ArrayList<List<ControlPoint>>();
				// loop to get points for each block
				for (int i = 0; i < blocks.length(); i++) {
					JSONObject blocksIndex = blocks.getJSONObject(i);
					JSONArray points = blocksIndex.getJSONArray("points");
					List<ControlPoint> array_point = new ArrayList<ControlPoint>();

					// loop to get singal point parms
					for (int j = 0; j < points.length(); j++) {
						int x = points.getJSONObject(j).getInt("x");
						int y = points.getJSONObject(j).getInt("y");
						int resize_direction = points.getJSONObject(j).getInt(
								"resize_direction");
						boolean isDragable = points.getJSONObject(j)
								.getBoolean("isDragable");
						ControlPoint point = new ControlPoint();
						point.isActive = isDragable;
						point.x = x;
						point.y = y;
						point.resizeDirection = resize_direction;
						array_point.add(point);
					}
					list_pointList.add(array_point);
				}
				frameInfo.controlPoints = list_pointList;

			} catch (JSONException e) {
				e.printStackTrace();
				frameInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return frameInfo;
	}

	// below method is use to manage all point which recieve from above method
	public FrameInfo convertPointAsPerRequiredSize(FrameInfo framePoint,
			float requiredWidth, float requiredHeight, float margineLeft,
			float topMarage) {
		// Scales every point in place and returns the same object, so converting one frame twice
		// scales it twice. A zero base size gives an infinite factor instead of an exception,
		// because the division is in float.
		float frameWidth = framePoint.baseWidth;
		float frameHeight = framePoint.baseHeight;

		// compute width scale factor between required width and base width of
		// frame
		float widthFactor = requiredWidth / frameWidth;

		// compute height scale factor between required height and base height
		// of frame
		float heightFactor = requiredHeight / frameHeight;

		// now update all points coordinate as per frame view size
		for (int i = 0; i < framePoint.controlPoints.size(); i++) {
			for (int j = 0; j < framePoint.controlPoints.get(i).size(); j++) {
				float px = framePoint.controlPoints.get(i).get(j).x;
				float py = framePoint.controlPoints.get(i).get(j).y;

				// Example: with base width 300, required width 600 and left margin 10, x 50
				// becomes 50 * 2 + 10 = 110. Heights are scaled the same way, so the aspect ratio
				// is not kept when the two factors differ.
				framePoint.controlPoints.get(i).get(j).x = ((float) px
						* widthFactor) + margineLeft;
				framePoint.controlPoints.get(i).get(j).y = ((float) py
						* heightFactor) + topMarage;
				
			}
		}

		return framePoint;
	}
}
