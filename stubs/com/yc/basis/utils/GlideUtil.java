// Stand-in for the com.yc.basis library's Glide helper (not served by any registry): shows the
// user's photo from its address, a grey placeholder when there is none.
package com.yc.basis.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

public class GlideUtil {

    public static void userPhoto(String photo, ImageView imageView) {
        if (DataUtils.isEmpty(photo)) {
            imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
        } else {
            imageView.setImageURI(Uri.parse(photo));
        }
    }
}
