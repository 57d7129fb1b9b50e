package com.zenderio.mia.utils;

/**
 * Toolbar button callbacks; only the hamburger click carries a flag, for color changes.
 */
public interface Listeners$OnToolbarItemClickListener {

    void onHamburgerClick(boolean shouldChangeColors);

    void onDmLogoClicked();

    void onSearchClicked();

}
