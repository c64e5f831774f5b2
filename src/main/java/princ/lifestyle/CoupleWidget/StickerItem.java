/*
 * Plain sticker record; nId starts at -1 and dDate at the moment of construction.
 */
package princ.lifestyle.CoupleWidget;

import java.util.Calendar;

// 스티커 아이템 정의
class StickerItem {
    int nId = -1;
    Calendar dDate = Calendar.getInstance();
    int nColor;
    int nIconId;

    StickerItem() {
    }
}
