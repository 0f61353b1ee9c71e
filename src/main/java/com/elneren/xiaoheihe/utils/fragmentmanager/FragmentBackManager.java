package com.elneren.xiaoheihe.utils.fragmentmanager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A back stack of pages in one container. push adds a page over the one shown (which is hidden),
 * pop takes the top page away and shows the one below; back pops, or closes the host when nothing
 * was pushed. Pages are kept by tag ("0", "1", ... in push order), so the stack survives the
 * activity being recreated: it is Parcelable, and the new activity hands in its FragmentManager.
 */
public class FragmentBackManager implements Parcelable {
    private FragmentManager fragmentManager;
    private final ArrayList<String> fragmentStack = new ArrayList<>();
    private int containerId;

    public FragmentBackManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected FragmentBackManager(Parcel in) {
        in.readStringList(fragmentStack);
        containerId = in.readInt();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The tags of the pushed pages, the top one last. */
    public List<String> getFragmentStack() {
        return fragmentStack;
    }

    /** The page pushed last; null when nothing was pushed. */
    public Fragment getTopFragment() {
        if (fragmentStack.isEmpty()) {
            return null;
        }
        return fragmentManager.findFragmentByTag(fragmentStack.get(fragmentStack.size() - 1));
    }

    public void push(int containerId, Fragment fragment) {
        this.containerId = containerId;
        Fragment shown = fragmentManager.findFragmentById(containerId);
        String tag = String.valueOf(fragmentStack.size());
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction()
                .add(containerId, fragment, tag);
        if (shown != null) {
            transaction.hide(shown);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        fragmentStack.add(tag);
    }

    /** Takes the top page away and shows the one below it. Nothing happens when nothing was pushed. */
    public void pop() {
        if (fragmentStack.isEmpty()) {
            return;
        }
        Fragment top = getTopFragment();
        fragmentStack.remove(fragmentStack.size() - 1);
        if (top != null) {
            fragmentManager.beginTransaction().remove(top).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        Fragment below = fragmentManager.findFragmentById(containerId);
        if (below != null) {
            fragmentManager.beginTransaction().show(below).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /** The back key: pops a pushed page, or closes the host activity on its first page. */
    public void back() {
        if (!fragmentStack.isEmpty()) {
            pop();
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty() && fragments.get(0).getActivity() != null) {
            fragments.get(0).getActivity().finish();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(fragmentStack);
        dest.writeInt(containerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FragmentBackManager> CREATOR = new Creator<FragmentBackManager>() {
        @Override
        public FragmentBackManager createFromParcel(Parcel in) {
            return new FragmentBackManager(in);
        }

        @Override
        public FragmentBackManager[] newArray(int size) {
            return new FragmentBackManager[size];
        }
    };
}
