/*
 * A mutable entry: dDate starts at construction time, nStickerId at -1, and the other fields at
 * zero or null.
 */
package princ.lifestyle.CoupleWidget;

import android.graphics.Bitmap;

import java.util.Calendar;

// 다이어리 항목
class Diary {
    int nId;
    int nChildId;
    Calendar dDate = Calendar.getInstance();
    String sBody;
    String sImgPath;
    Bitmap bmPicture;

    // PDF 책에서 사용
    int nCheck;
    String sDate;
    int nStickerId = -1;
    int nBackColor;
    Bitmap bmSticker;
    Bitmap bmStickerBack;

    Diary() {
    }
}
