/*
 * Builds FrameInfo layouts, each a list of control-point groups with one group per block. The two
 * getBlockControlPoints overloads read and parse the whole coordinate.txt asset on every call,
 * pick a frame under type and then category, and copy each point's fields into ControlPoint
 * objects. The horizontal and vertical builders compute a row or column of squares, each with four
 * midpoints, and set frameRect around them. convertPointAsPerRequiredSize then rescales the points
 * of any FrameInfo in place.
 */
package com.obrerex.phototimes.utility;

import android.content.Context;
import android.graphics.Rect;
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
     * Reads the asset in a single read sized by available() and decodes it with the platform
     * default charset. On an IOException it logs and returns null.
     */
    private String loadFile(Context context) {

	    InputStream is;
	    byte[] buffer;
	    String text = null;
	    try {
		    is = context.getAssets().open("coordinate.txt");
		    int size = is.available();
		    buffer = new byte[size];
		    is.read(buffer);
		    is.close();
		    text = new String(buffer);
	    }
	    catch (IOException e) {
		    e.printStackTrace();
		    return null;

	    }
	    return text;

    }

    /**
     * 获取给定区域的控制点和约束条件（随机选取一个frame）
     *
     * @param context
     * @param type
     * 类型
     * @param category
     * 分类
     * @return {@link FrameInfo}
     */
    public FrameInfo getBlockControlPoints(Context context,
                                           String type, String category) {

	    FrameInfo frameInfo = null;
	    try {
		    // 装载文件
		    String filecontent = loadFile(context);
		    // 解析配置文件
		    JSONObject object = new JSONObject(filecontent);
		    // A missing type or category throws JSONException. It lands in the outer catch, so the
		    // method returns null.
		    JSONArray blocks =
		            object.getJSONObject(type).getJSONArray(category);
		    // A new Random each call picks a frame uniformly. An empty category makes nextInt(0)
		    // throw IllegalArgumentException, which neither catch block handles.
		    int index = new Random().nextInt(blocks.length());
		    Log.e("frame category and index", category + " " + index);
		    // 读取frame配置
		    JSONObject frame = blocks.getJSONObject(index);

		    // frameInfo exists before parsing so the inner catch can reset it. Any missing or
		    // mistyped field anywhere in the frame returns null rather than a half-filled
		    // FrameInfo.
		    frameInfo = new FrameInfo();
		    try {
			    /*
			     * 获取基础宽高
			     *   base_width: 宽
			     *   base_height: 高
			     */
			    frameInfo.baseWidth = frame.getInt("base_width");
			    frameInfo.baseHeight = frame.getInt("base_height");
			    JSONArray blockes = frame.getJSONArray("blocks");
			    // 控制点列表
			    List<List<ControlPoint>> listControlPointsList =
			            new ArrayList<List<ControlPoint>>();
			    for (int i = 0; i < blockes.length(); i++) {
				    // 获取每个block的控制点
				    JSONArray controlsPoints = blockes.getJSONObject(i)
				                                      .getJSONArray("points");
				    // 控制点列表
				    List<ControlPoint> listOfControlPoints =
				            new ArrayList<ControlPoint>();
				    // 遍历控制点，转换json格式到默认bean
				    for (int j = 0; j < controlsPoints.length(); j++) {
					    // 读取控制点坐标值
					    int x = controlsPoints.getJSONObject(j).getInt("x");
					    int y = controlsPoints.getJSONObject(j).getInt("y");
					    // 约束条件
					    int res_dire = controlsPoints.getJSONObject(j)
					                                 .getInt("resize_direction");
					    // 是否可拖动
					    boolean isDragable = controlsPoints.getJSONObject(j)
					                                       .getBoolean("isDragable");
					    // Each point looks up getJSONObject(j) four times; any of the four keys
					    // missing discards the whole frame through the inner catch.
					    ControlPoint controlPoint = new ControlPoint();
					    // 转换json到default
					    controlPoint.isActive = isDragable;
					    controlPoint.x = x;
					    controlPoint.y = y;
					    controlPoint.resizeDirection = res_dire;
					    listOfControlPoints.add(controlPoint);
				    }
				    // 将每个控制点的数组存在一个list里面，
				    listControlPointsList.add(listOfControlPoints);
			    }
			    // Group order follows the blocks array, and point order within a group follows
			    // each points array.
			    frameInfo.controlPoints = listControlPointsList;
		    } catch (JSONException e) {
			    e.printStackTrace();
			    frameInfo = null;
		    }

	    } catch (JSONException e) {
		    // Errors finding the frame end here; frameInfo is still null because it is only
		    // created after the frame is found.
		    e.printStackTrace();
	    }
	    return frameInfo;
    }

    /**
     * 获取给定区域的控制点和约束条件（指定frame索引）
     *
     * @param context
     * @param type
     * 类型
     * @param category
     * 分类
     * @param i
     * frame索引
     * @return {@link FrameInfo}
     */
    public FrameInfo getBlockControlPoints(Context context,
                                           String type, String category, int i) {

	    FrameInfo frameInfo = null;
	    try {
		    // 装载文件
		    String filecontent = loadFile(context);
		    // 解析配置文件
		    JSONObject object = new JSONObject(filecontent);
		    // Parsing matches the random overload, but the frame comes from i. An i outside the
		    // category array makes getJSONObject throw JSONException, so null is returned.
		    JSONArray blocks =
		            object.getJSONObject(type).getJSONArray(category);
		    Log.e("frame category and index", category + " " + i);
		    // 读取frame配置
		    JSONObject frame = blocks.getJSONObject(i);

		    // As above, any bad field in the chosen frame resets the result to null.
		    frameInfo = new FrameInfo();
		    try {
			    /*
			     * 获取基础宽高
			     *   base_width: 宽
			     *   base_height: 高
			     */
			    frameInfo.baseWidth = frame.getInt("base_width");
			    frameInfo.baseHeight = frame.getInt("base_height");
			    JSONArray blockes = frame.getJSONArray("blocks");
			    // 控制点列表
			    List<List<ControlPoint>> listControlPointsList =
			            new ArrayList<List<ControlPoint>>();
			    for (int temp = 0; temp < blockes.length(); temp++) {
				    // 获取每个block的控制点
				    JSONArray controlsPoints = blockes.getJSONObject(temp)
				                                      .getJSONArray("points");
				    // 控制点列表
				    List<ControlPoint> listOfControlPoints =
				            new ArrayList<ControlPoint>();
				    // 遍历控制点，转换json格式到默认bean
				    for (int j = 0; j < controlsPoints.length(); j++) {
					    // 读取控制点坐标值
					    int x = controlsPoints.getJSONObject(j).getInt("x");
					    int y = controlsPoints.getJSONObject(j).getInt("y");
					    // 约束条件
					    int res_dire = controlsPoints.getJSONObject(j)
					                                 .getInt("resize_direction");
					    // 是否可拖动
					    boolean isDragable = controlsPoints.getJSONObject(j)
					                                       .getBoolean("isDragable");
					    ControlPoint controlPoint = new ControlPoint();
					    // 转换json到default
					    controlPoint.isActive = isDragable;
					    controlPoint.x = x;
					    controlPoint.y = y;
					    controlPoint.resizeDirection = res_dire;
					    listOfControlPoints.add(controlPoint);
				    }
				    // 将每个控制点的数组存在一个list里面，
				    listControlPointsList.add(listOfControlPoints);
			    }
			    frameInfo.controlPoints = listControlPointsList;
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
     * Lays lengthOfArray squares side by side, centred vertically, starting 20 px from the left.
     * baseWidth and baseHeight are the view size, so later scaling maps view space.
     */
    public FrameInfo getBlockControlPointsHorizontal(Context context,
                                                     float widthOfView, float heightOfView, int lengthOfArray) {

	    Log.e("w h", widthOfView + " " + heightOfView);
	    List<ControlPoint> listOfControlPoints;
	    List<List<ControlPoint>> listControlPointsList;
	    int blockLength = lengthOfArray;
	    ControlPoint controlPoint1;
	    ControlPoint controlPoint2;
	    ControlPoint controlPoint3;
	    ControlPoint controlPoint4;
	    FrameInfo frameInfo = new FrameInfo();
	    frameInfo.baseWidth = widthOfView;
	    frameInfo.baseHeight = heightOfView;
	    // Squares are 365 px unless the whole row fits at that size (count × 365 < width). Then
	    // they become a third of the width whatever the count. For width 1200, three squares need
	    // 1095 < 1200 and become 400 each, while four need 1460 and stay 365.
	    int sliceWidth = 365;
	    if (lengthOfArray * 365 < widthOfView)
		    sliceWidth = (int) (widthOfView / 3.0f);
	    // The squares' height equals their width, so the slot in the points example is 400 by 400.
	    int sliceHeight = sliceWidth;
	    // frameRect runs from x = 20 to 20 + slice × count, with top and bottom at the vertical
	    // centre ± slice / 2. Height 800, slice 400 and 3 squares give (20, 200, 1220, 600).
	    frameInfo.frameRect =
	            new Rect(20, (int) ((heightOfView - sliceHeight) / 2.0f), 20
	                    + sliceWidth * lengthOfArray,
	                    (int) ((heightOfView - sliceHeight) / 2.0f + sliceHeight));
	    // 控制点列表
	    listControlPointsList = new ArrayList<List<ControlPoint>>();

	    for (int i = 0; i < blockLength; i++) {
		    // 控制点列表
		    listOfControlPoints = new ArrayList<ControlPoint>();
		    /*
		     * 控制点的顺序：左，上，右，下
		     */
		    controlPoint1 = new ControlPoint();
		    controlPoint1.isActive = true;
		    // For i = 0, slot 400, height 800: left (20, 400), top (220, 200), right (420, 400),
		    // bottom (220, 600). All four x values carry the 20 offset.
		    controlPoint1.x = 20 + sliceWidth * i;
		    // Since heightOfView is a float, (heightOfView - sliceHeight) / 2 keeps fractions.
		    // sliceHeight / 2 is integer division, so an odd slice loses half a pixel.
		    controlPoint1.y = (heightOfView - sliceHeight) / 2 + sliceHeight
		            / 2;
		    // Every computed point is active with resizeDirection -1, whereas the asset-based
		    // frames read both values from JSON.
		    controlPoint1.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint1);

		    controlPoint2 = new ControlPoint();
		    controlPoint2.isActive = true;
		    controlPoint2.x = 20 + sliceWidth * i + sliceWidth / 2;
		    controlPoint2.y = 0 + (heightOfView - sliceHeight) / 2;
		    controlPoint2.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint2);

		    controlPoint3 = new ControlPoint();
		    controlPoint3.isActive = true;
		    // Neighbouring squares share an edge: block i's right x equals block i + 1's left x.
		    controlPoint3.x = 20 + sliceWidth * (i + 1);
		    controlPoint3.y = (heightOfView - sliceHeight) / 2 + sliceHeight
		            / 2;
		    controlPoint3.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint3);

		    controlPoint4 = new ControlPoint();
		    controlPoint4.isActive = true;
		    controlPoint4.x = 20 + sliceWidth * i + sliceWidth / 2;
		    controlPoint4.y = sliceHeight + (heightOfView - sliceHeight) / 2;
		    controlPoint4.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint4);

		    listControlPointsList.add(listOfControlPoints);
	    }
	    // Block count equals lengthOfArray; zero gives an empty list and a zero-width frameRect
	    // starting at x = 20.
	    frameInfo.controlPoints = listControlPointsList;
	    return frameInfo;
    }

    /**
     * 坐标转换
     *
     * @param frameInfo
     * @param requiredWidthOfPhoto
     * 所需宽度
     * @param requiredHeightOfPhoto
     * 所需高度
     * @param leftMargin
     * 左边距
     * @param topMargin
     * 上边距
     * @return 修改过的 FrameInfo
     */
    public FrameInfo convertPointAsPerRequiredSize(FrameInfo frameInfo,
                                                   float requiredWidthOfPhoto, float requiredHeightOfPhoto, float leftMargin,
                                                   float topMargin) {

	    // 宽和高各自的缩放比例
	    float widthFactor = requiredWidthOfPhoto / frameInfo.baseWidth;
	    float heightFactor = requiredHeightOfPhoto / frameInfo.baseHeight;

	    // Points are changed in place and the same object is returned, so converting twice scales
	    // twice. baseWidth, baseHeight and frameRect are not updated.
	    for (int i = 0; i < frameInfo.controlPoints.size(); i++) {
		    for (int j = 0; j < frameInfo.controlPoints.get(i).size(); j++) {
			    // 转换 x，y坐标到指定的尺寸
			    frameInfo.controlPoints.get(i).get(j).x =
			            frameInfo.controlPoints.get(i).get(j).x * widthFactor
			                    + leftMargin;
			    frameInfo.controlPoints.get(i).get(j).y =
			            frameInfo.controlPoints.get(i).get(j).y * heightFactor
			                    + topMargin;
		    }
	    }

	    return frameInfo;
    }

    /**
     * Column counterpart of the horizontal builder. Here the slice is always a third of the height
     * whatever the count, and the column is centred horizontally with the first square 20 px from
     * the top.
     */
    public FrameInfo getBlockControlPointsVertical(Context context,
                                                   float widthOfView, float heightOfView, int lengthOfArray) {
	    Log.e("w h", widthOfView + " " + heightOfView);
	    List<ControlPoint> listOfControlPoints;
	    List<List<ControlPoint>> listControlPointsList;
	    int blockLength = lengthOfArray;
	    ControlPoint controlPoint1;
	    ControlPoint controlPoint2;
	    ControlPoint controlPoint3;
	    ControlPoint controlPoint4;
	    FrameInfo frameInfo = new FrameInfo();
	    frameInfo.baseWidth = widthOfView;
	    frameInfo.baseHeight = heightOfView;
	    // Height 900 gives slices of 300, and with width 600 the column spans x 150 to 450, which
	    // is where the example points come from.
	    int sliceHeight = (int) (heightOfView / 3.0f);
	    int sliceWidth = sliceHeight;
	    // 控制点列表
	    listControlPointsList = new ArrayList<List<ControlPoint>>();
	    // frameRect's bottom is 20 + slice × count, e.g. 920 for three 300-px blocks, so three
	    // blocks already reach past a 900-high view.
	    frameInfo.frameRect =
	            new Rect((int) ((widthOfView - sliceWidth) / 2.0f), 20,
	                    (int) ((widthOfView - sliceWidth) / 2.0f + sliceWidth),
	                    20 + sliceHeight * lengthOfArray);
	    for (int i = 0; i < blockLength; i++) {
		    // 控制点列表
		    listOfControlPoints = new ArrayList<ControlPoint>();
		    /*
		     * 控制点的顺序：左，上，右，下
		     */
		    controlPoint1 = new ControlPoint();
		    controlPoint1.isActive = true;
		    // For i = 0 with those sizes: left (150, 170), top (300, 20), right (450, 170), bottom
		    // (300, 320). All four y values carry the 20 offset.
		    controlPoint1.y = 20 + sliceHeight * i + sliceHeight / 2;
		    controlPoint1.x = 0 + (widthOfView - sliceWidth) / 2;
		    controlPoint1.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint1);

		    controlPoint2 = new ControlPoint();
		    controlPoint2.isActive = true;
		    // Top and bottom points include the same +20, so block i's bottom y equals block i +
		    // 1's top y.
		    controlPoint2.y = sliceHeight * i + 20;
		    controlPoint2.x = sliceWidth / 2 + (widthOfView - sliceWidth) / 2;
		    controlPoint2.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint2);

		    controlPoint3 = new ControlPoint();
		    controlPoint3.isActive = true;
		    controlPoint3.y = 20 + sliceHeight * i + sliceHeight / 2;
		    controlPoint3.x = sliceWidth + (widthOfView - sliceWidth) / 2;
		    controlPoint3.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint3);

		    controlPoint4 = new ControlPoint();
		    controlPoint4.isActive = true;
		    controlPoint4.y = sliceHeight * (i + 1) + 20;
		    // The top and bottom points share the column's centre x; with width 600 and slice 300
		    // that is 300.
		    controlPoint4.x = sliceWidth / 2 + (widthOfView - sliceWidth) / 2;
		    controlPoint4.resizeDirection = -1;
		    listOfControlPoints.add(controlPoint4);
		    listControlPointsList.add(listOfControlPoints);
	    }
	    // As in the horizontal builder, each group holds four points in the left, top, right,
	    // bottom order.
	    frameInfo.controlPoints = listControlPointsList;
	    return frameInfo;
    }
}
