package unnamed;

import android.content.Context;

import com.syralor.datepickernew.R;

import java.util.HashMap;

public final class IconResolver {
    public static final HashMap cache = new HashMap();

    public static String getIconText(Context context, String iconId) {
        if (StringUtils.isBlank(iconId)) {
            return "";
        }
        HashMap hashMap = cache;
        String iconText = (String) hashMap.get(iconId);
        if (iconText == null) {
            char c = '\uffff';
            switch (iconId.hashCode()) {
                case 65:
                    if (iconId.equals("A")) {
                        c = '\u0000';
                        break;
                    }
                    break;
                case 67:
                    if (iconId.equals("C")) {
                        c = '\u0001';
                        break;
                    }
                    break;
                case 68:
                    if (iconId.equals("D")) {
                        c = '\u0002';
                        break;
                    }
                    break;
                case 70:
                    if (iconId.equals("F")) {
                        c = '\u0003';
                        break;
                    }
                    break;
                case 73:
                    if (iconId.equals("I")) {
                        c = '\u0004';
                        break;
                    }
                    break;
                case 78:
                    if (iconId.equals("N")) {
                        c = '\u0005';
                        break;
                    }
                    break;
                case 80:
                    if (iconId.equals("P")) {
                        c = '\u0006';
                        break;
                    }
                    break;
                case 84:
                    if (iconId.equals("T")) {
                        c = '\u0007';
                        break;
                    }
                    break;
                case 87:
                    if (iconId.equals("W")) {
                        c = '\b';
                        break;
                    }
                    break;
                case 90:
                    if (iconId.equals("Z")) {
                        c = '\t';
                        break;
                    }
                    break;
                case 2432:
                    if (iconId.equals("LL")) {
                        c = '\n';
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_aeroplane);
                    break;
                case 1:
                case 2:
                case 10:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_city_buildings);
                    break;
                case 3:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_province);
                    break;
                case 4:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_island);
                    break;
                case 5:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_nearby);
                    break;
                case 6:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_province);
                    break;
                case 7:
                    iconText = context.getResources().getString(R.string.rcicons_outlined_train_new);
                    break;
                case '\b':
                    iconText = context.getResources().getString(R.string.rcicons_outlined_globe_new);
                    break;
                case '\t':
                    iconText = context.getResources().getString(R.string.rcicons_outlined_map_pin);
                    break;
            }
            hashMap.put(iconId, iconText);
        }
        return iconText;
    }
}
