/*
 * Looks up Android resource ids by name at runtime, either through Resources.getIdentifier against
 * the context's package or by reflecting over that package's generated R class and its nested
 * classes. It also reads manifest meta-data values as strings. Each typed public getter fixes the
 * resource type and delegates to getResId. The reflective helpers return null when the class or
 * field is not found.
 */
package com.briviro.channel.game.privacy.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;

public class ResourcesUtils {

    public static int getLayoutId(Context context ,String name){
        return getResId(context,"layout",name);
    }

    /**
     * Searches only the resources of the context's package name, and getIdentifier gives 0 when no
     * resource of that type and name matches.
     */
    private static int getResId(Context context, String typeName , String name){
        return context.getResources().getIdentifier(name,typeName,context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context,"id",name);
    }

    public static int getStyle(Context context, String name) {
        return getResId(context,"style",name);
    }

    public static int getDrawable(Context context, String name) {
        return getResId(context,"drawable",name);
    }

    public static int getString(Context context, String name) {
        return getResId(context,"string",name);
    }

    public static int getAnim(Context context, String name) {
        return getResId(context,"anim",name);
    }

    public static int getDimen(Context context, String name) {
        return getResId(context,"dimen",name);
    }

    public static int getColorId(Context context, String name) {
        return getResId(context,"color",name);
    }

    /**
     * Resolves the name under the array resource type.
     */
    public static int getAttrsId(Context context, String name) {
        return getResId(context, "array", name);
    }

    //通过反射获取 获取styleable 元素
    public static final int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            // R$styleable is the binary name of the nested styleable class. If no such class
            // exists for the context's package name, the Throwable is swallowed and null is
            // returned.
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields = localClass.getFields();
            for (Field field : fields){
                if (field.getName().equals(name)){
                    // Passing null works because generated R fields are static.
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable t) { }
        return null;
    }

    /**
     * Walks R's public nested classes by simple name, then that class's public fields, and returns
     * the first field whose name equals resName. It returns null if nothing matches or reflection
     * throws, and it prints each nested class name it visits.
     */
    private static Object getResourceId(Context context, String resName, String className) {

        String clsName = context.getPackageName() + ".R";
        try {
            Class<?> cls = Class.forName(clsName);
            Class<?>[] classes = cls.getClasses();
            for (Class<?> clz : classes) {
                String declaredClassName = clz.getSimpleName();
                System.out.println("simple====>" + declaredClassName);
                if (declaredClassName.equals(className)) {
                    Field[] fields = clz.getFields();
                    for (Field field : fields) {
                        String fName = field.getName();
                        if (fName.equals(resName)) {
                            System.out.println(fName);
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
    public static int getStyleable(Context context, String name) {
        // Unboxes the reflected value, so the matching styleable field must hold an int.
        return (int) getResourceId(context, name, "styleable");
    }

    public static int[] getStyleableArray(Context context, String name) {
        // Expects the matching styleable field to hold an int array.
        return (int[]) getResourceId(context, name, "styleable");
    }


    /**
     * 读取META-DATA
     */
    public static String readApplicationMetaData(Context context, String key) {
        // Stays null when the key is absent or its value is neither String, Integer nor Boolean.
        // Integers and booleans are turned into text by concatenation, so 5 becomes "5" and true
        // becomes "true".
        String meta_value = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle, so
            // the null check below would skip every lookup.
            ApplicationInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
            if (info.metaData!=null) {
                Object valueObj = info.metaData.get(key);
                if(valueObj instanceof String)
                    meta_value = (String) valueObj;
                else if(valueObj instanceof Integer)
                    meta_value = valueObj + "";
                else if(valueObj instanceof Boolean)
                    meta_value = valueObj + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta_value;
    }

}
