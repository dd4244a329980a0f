package com.quatatix.vivask.base.common;

import com.quatatix.vivask.base.BaseAdActivity;

/**
 * The ad SDK's full-screen ad page.
 */
public class AdActivity extends BaseAdActivity {
}
