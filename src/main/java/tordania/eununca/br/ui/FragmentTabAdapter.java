package tordania.eununca.br.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.fragment.app.m;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends m {
    /**
     * Parallel lists: index n in both belongs to the same tab. Only addFragment keeps them
     * aligned.
     */
    private final List<Fragment> fragments = new ArrayList();
    private final List<String> titles = new ArrayList();

    public FragmentTabAdapter(i manager) {
        super(manager);
    }

    @Override
    public int a() {
        return this.fragments.size();
    }

    @Override
    public CharSequence a(int i) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        return this.titles.get(i);
    }

    public void addFragment(Fragment fragment, String str) {
        this.fragments.add(fragment);
        this.titles.add(str);
    }

    @Override
    public Fragment c(int i) {
        return this.fragments.get(i);
    }
}
