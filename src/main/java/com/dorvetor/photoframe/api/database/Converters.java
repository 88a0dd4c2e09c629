/*
 * Converts the model objects and lists held by the Room entities into JSON text columns and back,
 * using Gson, with one writer and one matching reader per field type. Writers serialize the value
 * as it is. Readers decide what null or empty text becomes: the list readers other than the
 * template one give an empty list, the image-support reader gives null, and the text-preset reader
 * gives a default object. Three writers store a null list as empty text, and their readers turn
 * that back into an empty list, so null does not survive a round trip. Each call builds a new
 * Gson, so no state is shared between conversions.
 */
package com.dorvetor.photoframe.api.database;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor;
import com.dorvetor.photoframe.api.model.editor.Border;
import com.dorvetor.photoframe.api.model.editor.Template;
import com.dorvetor.photoframe.api.model.frame.DataCoordinates;
import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates;
import com.dorvetor.photoframe.api.model.frame.ImageSupport;
import com.dorvetor.photoframe.api.model.framecollage.PathData;
import com.dorvetor.photoframe.api.model.frames.DataPresetText;
import com.dorvetor.photoframe.api.model.frames.DataUploadPresetText;
import com.dorvetor.photoframe.api.model.preset.TextPresetData;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Converters {
   /**
    * The class keeps no fields and each method creates its own Gson, so this single instance
    * carries nothing from one call to the next.
    */
   @NotNull
   public static final Converters INSTANCE = new Converters();

   @TypeConverter
   @NotNull
   public final String backgroundEditorToString(@NotNull BackgroundEditor backgroundEditor) {
      // Throws before serializing if given null; the editor table's backgroundEditor column is
      // declared NOT NULL, so no null text may be written there.
      Intrinsics.checkNotNullParameter(backgroundEditor, "backgroundEditor");
      return (new Gson()).toJson(backgroundEditor);
   }

   @TypeConverter
   @Nullable
   public final BackgroundEditor toBackgroundEditor(@NotNull String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // There is no empty check, and Gson returns null for empty text, which is why the result is
      // nullable; malformed JSON makes Gson throw instead.
      return (BackgroundEditor)(new Gson()).fromJson(value, BackgroundEditor.class);
   }

   @TypeConverter
   @NotNull
   public final String borderToString(@NotNull Border border) {
      Intrinsics.checkNotNullParameter(border, "border");
      return (new Gson()).toJson(border);
   }

   @TypeConverter
   @Nullable
   public final Border toBorder(@NotNull String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // Behaves like the background reader: empty text yields null and malformed JSON throws.
      return (Border)(new Gson()).fromJson(value, Border.class);
   }

   @TypeConverter
   @NotNull
   public final String categoriesIdsToString(@NotNull List<String> categoriesIds) {
      Intrinsics.checkNotNullParameter(categoriesIds, "categoriesIds");
      // The list becomes a JSON array of strings, for example ["a","b"] for two ids.
      return (new Gson()).toJson(categoriesIds);
   }

   @TypeConverter
   @NotNull
   public final List<String> toCategoriesIds(@Nullable String value) {
      List listData;
      // Null and empty text both mean no ids, so no parse is attempted for them.
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         // Parses into a String array because the array class carries the element type, which a
         // raw List class would lose.
         Object parsed = (new Gson()).fromJson(value, String[].class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, Array<String>::class.java)");
         // asList wraps the parsed array without copying, so the list has a fixed size: elements
         // can be replaced, but adding or removing throws.
         listData = ArraysKt.asList((Object[])parsed);
      } else {
         // The empty fallback is a growable ArrayList, unlike the fixed-size list from the parse
         // branch, so whether add works depends on the stored text.
         listData = (List)(new ArrayList());
      }

      return listData;
   }

   @TypeConverter
   @NotNull
   public final String dataCoordinatesToString(@NotNull List<DataCoordinates> dataCoordinates) {
      Intrinsics.checkNotNullParameter(dataCoordinates, "dataCoordinates");
      return (new Gson()).toJson(dataCoordinates);
   }

   @TypeConverter
   @NotNull
   public final List<DataCoordinates> toDataCoordinates(@Nullable String value) {
      List listData;
      // Same null-or-empty rule and the same parse-then-wrap steps as the category ids reader.
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         Object parsed = (new Gson()).fromJson(value, DataCoordinates[].class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, A\u2026Coordinates>::class.java)");
         listData = ArraysKt.asList((Object[])parsed);
      } else {
         listData = (List)(new ArrayList());
      }

      return listData;
   }

   @TypeConverter
   @NotNull
   public final String dataStickerCoordinatesToString(@Nullable List<DataStickerCoordinates> dataStickerCoordinates) {
      String json;
      // A null list is stored as empty text rather than SQL null, because the frames table
      // declares dataStickerCoordinates NOT NULL; the reader below turns that empty text back into
      // an empty list.
      if (dataStickerCoordinates == null) {
         json = "";
      } else {
         json = (new Gson()).toJson(dataStickerCoordinates);
         Intrinsics.checkNotNullExpressionValue(json, "{\n            Gson().toJ\u2026kerCoordinates)\n        }");
      }

      return json;
   }

   @TypeConverter
   @NotNull
   public final List<DataStickerCoordinates> toDataStickerCoordinates(@Nullable String value) {
      List listData;
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         Object parsed = (new Gson()).fromJson(value, DataStickerCoordinates[].class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, A\u2026Coordinates>::class.java)");
         listData = ArraysKt.asList((Object[])parsed);
      } else {
         listData = (List)(new ArrayList());
      }

      return listData;
   }

   @TypeConverter
   @NotNull
   public final String dataPresetTextToString(@Nullable List<DataPresetText> dataPresetText) {
      String json;
      // Null becomes empty text, which matches the '' default that the version 13 to 14 migration
      // gives the frames dataPresetText column; both read back as an empty list.
      if (dataPresetText == null) {
         json = "";
      } else {
         json = (new Gson()).toJson(dataPresetText);
         Intrinsics.checkNotNullExpressionValue(json, "{\n            Gson().toJ\u2026dataPresetText)\n        }");
      }

      return json;
   }

   @TypeConverter
   @NotNull
   public final List<DataPresetText> toDataPresetTexts(@Nullable String value) {
      List listData;
      // Rows still holding the migration's '' default take this check's empty branch, not the
      // parse.
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         Object parsed = (new Gson()).fromJson(value, DataPresetText[].class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, A\u2026aPresetText>::class.java)");
         listData = ArraysKt.asList((Object[])parsed);
      } else {
         listData = (List)(new ArrayList());
      }

      return listData;
   }

   @TypeConverter
   @NotNull
   public final String dataUploadPresetTextToString(@Nullable List<DataUploadPresetText> dataUploadPresetText) {
      String json;
      // Same null-to-empty rule as for preset texts, pairing with the '' default of the
      // dataUploadPresetText column.
      if (dataUploadPresetText == null) {
         json = "";
      } else {
         json = (new Gson()).toJson(dataUploadPresetText);
         Intrinsics.checkNotNullExpressionValue(json, "{\n            Gson().toJ\u2026loadPresetText)\n        }");
      }

      return json;
   }

   @TypeConverter
   @NotNull
   public final List<DataUploadPresetText> toDataUploadPresetTexts(@Nullable String value) {
      List listData;
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         Object parsed = (new Gson()).fromJson(value, DataUploadPresetText[].class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, A\u2026dPresetText>::class.java)");
         listData = ArraysKt.asList((Object[])parsed);
      } else {
         listData = (List)(new ArrayList());
      }

      return listData;
   }

   @TypeConverter
   @Nullable
   public final String imageSupportToString(@Nullable ImageSupport imageSupport) {
      // Unlike the list writers, null stays null here; this fits imageSupport, which the frames
      // table declares without NOT NULL.
      return imageSupport == null ? null : (new Gson()).toJson(imageSupport);
   }

   @TypeConverter
   @Nullable
   public final ImageSupport toImageSupport(@Nullable String value) {
      // Null and empty text both read as no image support, so a row written with empty text cannot
      // be told apart from one written with null.
      return value != null && !TextUtils.isEmpty((CharSequence)value) ? (ImageSupport)(new Gson()).fromJson(value, ImageSupport.class) : null;
   }

   @TypeConverter
   @NotNull
   public final String textPresetDataToString(@NotNull TextPresetData textPresetData) {
      Intrinsics.checkNotNullParameter(textPresetData, "textPresetData");
      return (new Gson()).toJson(textPresetData);
   }

   @TypeConverter
   @NotNull
   public final TextPresetData toTextPresetData(@Nullable String value) {
      TextPresetData data;
      // Empty text, such as the '' default that the version 10 to 11 migration gives the preset
      // textPresetData column, reads as a fresh TextPresetData, so callers get an object or an
      // exception, never null.
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         Object parsed = (new Gson()).fromJson(value, TextPresetData.class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, TextPresetData::class.java)");
         data = (TextPresetData)parsed;
      } else {
         data = new TextPresetData();
      }

      return data;
   }

   @TypeConverter
   @NotNull
   public final String templateListToString(@NotNull List<Template> templateList) {
      Intrinsics.checkNotNullParameter(templateList, "templateList");
      return (new Gson()).toJson(templateList);
   }

   /**
    * Expects JSON array text. With no empty check, empty text makes Gson return null and the
    * not-null check throws. The result is a new list, so an editor can add and clear templates.
    */
   @TypeConverter
   @NotNull
   public final List<Template> toTemplateList(@NotNull String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      Object parsed = (new Gson()).fromJson(value, Template[].class);
      Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, A\u2026ay<Template>::class.java)");
      return ArraysKt.toMutableList((Template[])parsed);
   }

   @TypeConverter
   @NotNull
   public final String listPartImageToString(@NotNull List<PathData> listPartImage) {
      Intrinsics.checkNotNullParameter(listPartImage, "listPartImage");
      // Feeds the frame_collage listPartImage column, which the version 10 to 11 migration adds
      // with an empty-text default.
      return (new Gson()).toJson(listPartImage);
   }

   @TypeConverter
   @NotNull
   public final List<PathData> toListPathData(@Nullable String value) {
      List listData;
      // The empty check lets rows that still hold that '' default read as an empty list instead of
      // reaching Gson.
      if (value != null && !TextUtils.isEmpty((CharSequence)value)) {
         Object parsed = (new Gson()).fromJson(value, PathData[].class);
         Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(value, A\u2026ay<PathData>::class.java)");
         listData = ArraysKt.asList((Object[])parsed);
      } else {
         listData = (List)(new ArrayList());
      }

      return listData;
   }
}
