package com.quatatix.vivask.base.common;

/**
 * The ad SDK's ad page for creatives drawn over a see-through window (theme_data or template 1).
 */
public class TransparentAdActivity extends AdActivity {
}
