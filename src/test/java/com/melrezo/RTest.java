/*
 * Robolectric tests check the generated R constants against the app's loaded resources. The first
 * test walks each nested class of R by reflection, checks that every constant maps back to its own
 * type and name, and loads the resource. The second checks the manifest's label, icon and theme,
 * and reads two theme attributes through themed.
 */
package com.melrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdOfRResolvesToItsResource() throws Exception {
    for (Class<?> kind : R.class.getDeclaredClasses()) {
      String type = kind.getSimpleName();
      for (Field field : kind.getFields()) {
        // The fields are static, so the receiver is null.
        int id = field.getInt(null);
        String name = res.getResourceEntryName(id);
        assertEquals(field.getName(), type, res.getResourceTypeName(id));
        // Resource names containing dots appear in R with underscores, e.g. Theme.App.SplashScreen
        // becomes Theme_App_SplashScreen.
        assertEquals(field.getName(), name.replace('.', '_'));
        assertEquals(name, id, res.getIdentifier(name, type, "com.melrezo"));
        switch (type) {
          case "string": assertNotNull(res.getString(id)); break;
          case "color": res.getColor(id, null); break;
          case "integer": res.getInteger(id); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "raw": try (InputStream in = res.openRawResource(id)) { in.read(); } break;
          case "style": res.newTheme().applyStyle(id, true); break;
          // Any new resource type in R fails here until a case is added for it.
          default: throw new AssertionError("unknown resource type " + type);
        }
      }
    }
  }

  @Test
  public void applicationAndThemesUseTheAppResources() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals(R.string.app_name, app.labelRes);
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.style.AppTheme, app.theme);
    assertEquals(R.color.colorPrimary, themed(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.color.splashscreen_background,
        themed(R.style.Theme_App_SplashScreen, android.R.attr.windowBackground));
  }

  /**
   * Applies the style to a fresh theme and returns the resource ID the attribute refers to, or 0
   * if it is unset.
   */
  private int themed(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
    try {
      return values.getResourceId(0, 0);
    } finally {
      // Recycled in finally so the array is released even if the read throws.
      values.recycle();
    }
  }
}
