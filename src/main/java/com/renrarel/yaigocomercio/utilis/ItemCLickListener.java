/*
 * Callback contract receiving the clicked view and its list position.
 */
package com.renrarel.yaigocomercio.utilis;

import android.view.View;

public interface ItemCLickListener {
    void onItemClick(View view, int position);
}
