package com.dorvetor.photoframe.api.database;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;

public interface BaseDao<T> {
   Object delete(T obj, Continuation<? super Integer> continuation);

   long insert(T obj);

   List<Long> insertAll(List<? extends T> list);

   Object update(T obj, Continuation<? super Integer> continuation);

   Object upsert(T obj, Continuation<? super Integer> continuation);

   public static final class DefaultImpls {
      // An insert result of -1 means the row already exists, so it is updated instead.
      public static <T> Object upsert(BaseDao<T> $this, T obj, Continuation<? super Integer> $completion) {
         // A successful insert returns -1 here rather than a row count. Only the update path
         // returns the count of updated rows.
         return $this.insert(obj) != -1L ? Boxing.boxInt(-1) : $this.update(obj, $completion);
      }
   }
}
