/*
 * Declares what a puzzle layout offers: its count, lines, border lines and areas looked up by
 * index; padding, margin, radian and frame settings; and calculate, reset, refresh and recycle
 * calls. Three parcelable holders come with it. Info gathers a list of Step records and a list of
 * LineInfo records. Step is six plain ints written and read in a fixed order, and LineInfo pairs a
 * Line with copies of its end point coordinates. Info's parcel form carries only the steps, which
 * its CREATOR reads back into a fresh Info.
 */
package com.xiaopo.flying.puzzle.control;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Area;
import unnamed.Line;

public interface PuzzleLayout {
    float getRadian();
    Area getLineAt(int index);
    void recycle();
    void reset();
    float getPadding();
    float getRotation();
    boolean isReady();
    boolean isRotatable();
    void calculate();
    String getName();
    void refresh();
    int getCount();
    /** 0 for a layout of straight lines (a grid), 1 for any other. */
    int getType();
    void setFrameVisible(boolean visible);

    void setOuterBounds(RectF rect);
    void setPadding(float padding);
    void setMargin(float margin);
    float getMargin();
    void setRadian(float radian);
    List<Line> getLines();
    List<Line> getBorderLines();

    /**
     * Both lists are created empty in the constructor, so callers can add to them without null
     * checks.
     */
    final class Info implements Parcelable{
        public static final Companion Companion;
        public static final Parcelable.Creator<Info> CREATOR;
        public List<Step> steps;
        public List<LineInfo> lineInfos;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "out");
            // Only the steps are written, and createFromParcel reads them back, so the two must
            // change together. No Line can be written to a parcel, so lineInfos start empty.
            dest.writeTypedList(steps);
        }

        public static final class Companion {
            public Companion() {

            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            // Companion and CREATOR are set once when the class loads; Android looks up the static
            // CREATOR field by name when it rebuilds an Info from a parcel.
            Companion = new Companion(null);
            CREATOR = new Parcelable.Creator<Info>() {
                @Override
                public Info createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");

                    // Consumes the steps written by writeToParcel, leaving the parcel at the
                    // right position.
                    Info info = new Info();
                    // readTypedList fills the list it is given, so this depends on the constructor
                    // having already created a non-null steps list.
                    parcel.readTypedList(info.steps, Step.CREATOR);
                    return info;
                }

                @Override
                public Info[] newArray(int i) {
                    return new Info[i];
                }
            };
        }

        public Info() {
            this.steps = new ArrayList<>();
            this.lineInfos = new ArrayList<>();
        }
    }

    final class Step implements Parcelable{

        public static final Companion Companion = new Companion(null);

        public static final Creator<Step> CREATOR = new Creator<Step>() {
           @Override
           public Step createFromParcel(Parcel parcel){
               Intrinsics.checkNotNullParameter(parcel, "parcel");

               Step step = new Step();
               // The read order must mirror the write order exactly; if the two sides differed,
               // values would shift, so that, say, the int written as size would land in end.
               step.index = parcel.readInt();
               step.start = parcel.readInt();
               step.end = parcel.readInt();
               step.size = parcel.readInt();
               step.direction = parcel.readInt();
               step.offset = parcel.readInt();
               return step;
           }

           @Override
           public Step[] newArray(int i){
               return new Step[i];
           }
        };

        public int index;
        public int start;
        public int end;
        public int size;
        public int direction;
        public int offset;

        /**
         * These setters only assign, with no range check, so negative or out-of-range values pass
         * through unchanged.
         */
        public final void setIndex(int index){
            this.index = index;
        }
        public final void setStart(int start){
            this.start = start;
        }
        public final void setEnd(int end){
            this.end = end;
        }
        public final void setDirection(int direction){this.direction = direction;}
        public final void setOffset(int offset) {
            this.offset = offset;
        }
        public final void setSize(int size) {
            this.size = size;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "out");
            // Every field is written in the order createFromParcel reads them back.
            dest.writeInt(this.index);
            dest.writeInt(this.start);
            dest.writeInt(this.end);
            dest.writeInt(this.size);
            dest.writeInt(this.direction);
            dest.writeInt(this.offset);
        }

        public static final class Companion {
            public Companion() {

            }

            /**
             * Companion carries no state; this constructor ignores the marker and just delegates
             * to the no-argument one.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

    }



    final class LineInfo implements Parcelable{

        public static final Parcelable.Creator<LineInfo> CREATOR = new Parcelable.Creator<LineInfo>() {
           @Override
           public LineInfo createFromParcel(Parcel parcel){
               Intrinsics.checkNotNullParameter(parcel, "parcel");
               // Rebuilding goes through the constructor, so startX, startY, endX and endY are
               // read again from the line rather than from the parcel.
               return new LineInfo((Line) parcel.readValue(LineInfo.class.getClassLoader()));
           }

           @Override
           public LineInfo[] newArray(int i){
               return new LineInfo[i];
           }
        };

        public Line line;
        public float startX;
        public float startY;
        public float endX;
        public float endY;

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * The four coordinates are copied as floats at construction time and stay as they are,
         * even if the line's points later move.
         */
        public LineInfo(Line line){
            Intrinsics.checkNotNullParameter(line, "line");
            this.line = line;
            this.startX = this.line.getStartPoint().x;
            this.startY = this.line.getStartPoint().y;
            this.endX = this.line.getEndPoint().x;
            this.endY = this.line.getEndPoint().y;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "out");
            // Only the line is written; the four coordinates are not, and they are rebuilt from
            // the line on the way back in.
            dest.writeValue(this.line);
        }
    }
}
