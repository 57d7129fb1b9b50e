/*
 * Supplies one fragment per gallery entry to a ViewPager. The adapter's type code chooses the
 * fragment: 100 builds an inner gallery fragment that reports clicks to a listener, and 200 builds
 * a full-screen image fragment tied to a pager. Entries are added one at a time through addImage,
 * and the count follows the list size.
 */
package com.zenderio.mia.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenderio.mia.models.ObjectModelImageContainer;
import com.zenderio.mia.ui.fragments.FullGalleryImageFragment;
import com.zenderio.mia.ui.fragments.InnerGalleryImageFragment;
import com.zenderio.mia.utils.Listeners;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A raw list, so addImage and getImageURLs are its only typed access. getImageURLs returns
     * this same list, not a copy.
     */
    private final List mImageURLs = new ArrayList();
    private int mType;
    ViewPager mPager;
    Listeners.OnArticlePagerFragmentListener mImageClickedListener;

    /**
     * The pager form, used with type 200. The click listener stays null.
     */
    public GalleryPagerAdapter(FragmentManager fm, int type, ViewPager pager) {
        super(fm);
        mType = type;
        mPager = pager;
    }

    /**
     * The listener form, used with type 100. mPager is null here, so type 200 must not be used
     * with this constructor.
     */
    public GalleryPagerAdapter(FragmentManager fm, int type, Listeners.OnArticlePagerFragmentListener imageClickedListener) {
        super(fm);
        mType = type;
        mPager = null;
        mImageClickedListener = imageClickedListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Any other type code returns null, which FragmentStatePagerAdapter cannot show.
        if (mType == 100) {
            return InnerGalleryImageFragment.Companion.newInstance((ObjectModelImageContainer) mImageURLs.get(position), mImageClickedListener);
        } else if (mType == 200) {
            return FullGalleryImageFragment.Companion.newInstance(((ObjectModelImageContainer) mImageURLs.get(position)).getImageUri(), mPager);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mImageURLs.size();
    }

    public List<ObjectModelImageContainer> getImageURLs() {
        return mImageURLs;
    }

    /**
     * Nothing here calls notifyDataSetChanged, so whoever adds images after the pager is attached
     * must call it themselves.
     */
    public void addImage(ObjectModelImageContainer image) {
        mImageURLs.add(image);
    }
}
