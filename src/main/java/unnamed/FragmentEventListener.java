/*
 * Relays button-state requests from the download fragment's child tabs to whichever title bar that
 * fragment shows. Each event carries an "enable" flag and a "text" label in its extras. Type 1
 * updates the edit button and type 2 the action button.
 */
package unnamed;

final class FragmentEventListener implements ChildEventListener {
    final PersonalDownloadFragment fragment;
    
    FragmentEventListener(PersonalDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChildEvent(BaseFragment2 listenFragment, BundleBuilder bundle) {
        // Events from a tab other than the one currently selected are dropped, so a hidden tab
        // cannot change the title bar.
        if (listenFragment == fragment.currentFragment) {
            boolean flag = bundle.extras.getBoolean("enable");
            String title = bundle.extras.getString("text");
            switch (bundle.type) {
                // The same flag and label go to whichever bar is visible. Any type other than 1 or
                // 2 changes nothing.
                case 1:
                    if (fragment.isPersonalTitleBar) {
                        fragment.personalTitleBar.setEditButtonState(flag, title);
                    } else {
                        fragment.downloadTitleBar.setEditButtonState(flag, title);
                    }
                    break;
                case 2:
                    if (fragment.isPersonalTitleBar) {
                        fragment.personalTitleBar.setActionButtonState(flag, title);
                    } else {
                        fragment.downloadTitleBar.setActionButtonState(flag, title);
                    }
                    break;
            }
        }
    }
}
