/*
 * Fills a vertical container with rows of card images, four per row, and returns the created image
 * views in display order. When supportedCards is null the cards are local drawable resource ids
 * from drawables. Otherwise there is one card per SupportedCard, loaded from its image URL, and
 * drawables is not read. The faded flag selects both the larger size and the near-transparent
 * alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syralor.handset.model.response.SupportedCard;

import java.util.ArrayList;
import java.util.List;

final public class CardImages {
    public static ArrayList<ImageView> createCardImageViews(LinearLayout linearLayout, final Context context, List<Integer> drawables, boolean faded, SupportedCard[] supportedCards) {
        int count;
        int rows;
        ArrayList<ImageView> arrayList = new ArrayList<>();
        // Faded cards are 80x40 dp and others 60x35 dp, truncated to whole pixels.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (faded ? 80 : 60), context.getResources().getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (faded ? 40 : 35), context.getResources().getDisplayMetrics());
        // One LayoutParams instance is shared by every image view built in this call.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
        if (supportedCards == null) {
            count = drawables.size();
        } else {
            count = supportedCards.length;
        }
        // Four cards per row; a partly filled last row still gets its own row.
        int fullRows = count / 4;
        if (count % 4 > 0) {
            rows = fullRows + 1;
        } else {
            rows = fullRows;
        }
        int index = 0;
        // E.g. 10 cards give 2 full rows plus one, so rows hold 4, 4 and 2 images; index carries
        // across rows.
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.addView(rowLayout);
            int column = 0;
            // Each row takes up to four images and stops early once index passes the card count.
            while (column < 4) {
                if (supportedCards == null && index < drawables.size()) {
                    ImageView cardImageView = createCardImageView(context, layoutParams, drawables, index, faded, null);
                    arrayList.add(cardImageView);
                    rowLayout.addView(cardImageView);
                } else if (supportedCards != null && index < supportedCards.length) {
                    ImageView cardImageView = createCardImageView(context, layoutParams, drawables, index, faded, supportedCards);
                    arrayList.add(cardImageView);
                    rowLayout.addView(cardImageView);
                } else {
                    // Only the last row can end here, when fewer than four cards remain.
                    break;
                }
                column++;
                index++;
            }
        }
        return arrayList;
    }

    public static ImageView createCardImageView(Context context, LinearLayout.LayoutParams layoutParams, List<Integer> list, int index, boolean faded, SupportedCard[] supportedCards) {
        ImageView imageView = new ImageView(context);
        if (supportedCards == null) {
            // Decodes the drawable resource at this index straight into a bitmap.
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), list.get(index).intValue()));
        } else {
            // Requests the card's image URL through ImageLoader with fade-in enabled and no
            // completion callback.
            ImageRequest request = ImageLoader.getInstance().load(supportedCards[index].getCardImageUrl());
            request.fadeIn = true;
            request.into(imageView, null);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Padding is 5 raw pixels on every side, not density scaled.
        imageView.setPadding(5, 5, 5, 5);
        if (faded) {
            // Faded images are drawn at 10% opacity.
            imageView.setAlpha(0.1f);
        }
        return imageView;
    }
}
