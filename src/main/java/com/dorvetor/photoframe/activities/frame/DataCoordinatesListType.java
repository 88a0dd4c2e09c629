/*
 * Captures the full generic type List<DataCoordinates> so Gson can deserialize a JSON array into
 * it.
 */
package com.dorvetor.photoframe.activities.frame;

import com.dorvetor.photoframe.api.model.frame.DataCoordinates;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class DataCoordinatesListType extends TypeToken<List<DataCoordinates>> {
}
