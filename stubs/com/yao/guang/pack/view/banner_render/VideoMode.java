// Stand-in for the com.yao.guang SDK, which no registry serves: marks an int holding a banner video mode.
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
