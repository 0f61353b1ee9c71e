/*
 * Declares the Hilt entry point, installed in the activity component, that the generated component
 * uses to inject fields into a BaseFlutterActivity.
 */
package com.elneren.xiaoheihe.flutter;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = BaseFlutterActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BaseFlutterActivity_GeneratedInjector {
  void injectBaseFlutterActivity(BaseFlutterActivity baseFlutterActivity);
}
