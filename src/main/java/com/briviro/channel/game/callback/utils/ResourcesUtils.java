/*
 * Resolves app resources at runtime by name instead of through compile-time R constants. The
 * simple getters all delegate to getResId, which asks Resources.getIdentifier for a name of one
 * type in the app's own package and gets 0 when nothing matches. The styleable lookups instead
 * reflect over the app package's generated R class and its nested classes. readApplicationMetaData
 * turns an application meta-data entry into a string.
 */
package com.briviro.channel.game.callback.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.reflect.Field;

public class ResourcesUtils {
    public static int getLayoutId(Context context, String aName) {
        return getResId(context, "layout", aName);
    }

    private static int getResId(Context ctx, String typeName, String aName) {
        Resources res = ctx.getResources();
        String packageName = ctx.getPackageName();
        return res.getIdentifier(aName, typeName, packageName);
    }

    public static int getId(Context context, String aName) {
        return getResId(context, "id", aName);
    }

    public static int getStyle(Context context, String aName) {
        return getResId(context, "style", aName);
    }

    public static int getDrawable(Context context, String aName) {
        return getResId(context, "drawable", aName);
    }

    public static int getString(Context context, String aName) {
        return getResId(context, "string", aName);
    }

    public static int getAnim(Context context, String aName) {
        return getResId(context, "anim", aName);
    }

    public static int getDimen(Context context, String aName) {
        return getResId(context, "dimen", aName);
    }

    public static int getColorId(Context context, String aName) {
        return getResId(context, "color", aName);
    }

    public static int getAttrsId(Context context, String aName) {
        // Searches the "array" resource type, so the name must be an array resource.
        return getResId(context, "array", aName);
    }

    public static final int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            // Loads the nested styleable class of the app's R by its binary name R$styleable and
            // returns the first public static field whose name matches exactly, cast to int[].
            Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();

            for (Field f : fields) {
                if (f.getName().equals(name)) {
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable e) {
        }

        // A missing class or field, a field that is not an int[], or any other reflection failure
        // ends here with null.
        return null;
    }

    /**
     * Walks every public nested class of the app's R and matches its simple name against type,
     * such as "styleable". It returns the value of the field named name as an Object. Each visited
     * class name and the matched field are printed to standard output, and null comes back when
     * nothing matches or reflection fails.
     */
    private static Object getResourceId(Context context, String name, String type) {
        String packageName = context.getPackageName();
        String className = packageName + ".R";

        try {
            Class<?> cls = Class.forName(className);

            for (Class<?> childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                System.out.println("simple====>" + simple);
                if (simple.equals(type)) {
                    for (Field field : childClass.getFields()) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            System.out.println(fieldName);
                            return field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getStyleable(Context context, String str) {
        // The cast unboxes an Integer; a null result throws NullPointerException, and a matching
        // int[] field throws ClassCastException.
        return (int) getResourceId(context, str, "styleable");
    }

    public static int[] getStyleableArray(Context context, String str) {
        // Returns null when no styleable field matches.
        return (int[]) getResourceId(context, str, "styleable");
    }

    public static String readApplicationMetaData(Context context, String metaKey) {
        String metaData = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.applicationInfo.metaData;
            if (null != bundle) {

                Object result = bundle.get(metaKey);

                // Only String, Integer and Boolean values are converted, so meta-data 3 gives "3"
                // and true gives "true". Any other type, a missing key or a lookup failure leaves
                // null.
                if (result instanceof String) {
                    metaData = (String) result;
                } else if (result instanceof Integer) {
                    metaData = (result + "");
                } else if (result instanceof Boolean) {
                    metaData = (result + "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaData;
    }

}
