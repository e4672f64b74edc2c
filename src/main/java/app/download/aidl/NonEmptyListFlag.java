/*
 * Latches true once any non-null, non-empty list arrives through collectStrings; isReady then
 * returns true, and nothing here sets it back.
 */
package app.download.aidl;

import java.util.List;

public abstract class NonEmptyListFlag implements StringListSink {
   private boolean itemsPresent = false;

   @Override
   public void collectStrings(List<String> source) {
       if (source != null && !source.isEmpty()) {
           itemsPresent = true;
       }
   }

   @Override
   public boolean isReady() {
       return itemsPresent;
   }
}
