/*
 * Base for name-based resource handles, where a subclass supplies only the type string. locate
 * asks the context's Resources for the id matching that type and name in the context's own
 * package, and throws ResourceNotFoundException when none is found. findFieldValue reaches the
 * same value by reflection over the generated R nested classes. findViewId does the id lookup for
 * any view name without needing an instance.
 */
package com.obtatec.res;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public abstract class ResourceReference implements ResourceLocator {
    protected String mName;
    
    protected ResourceReference(String name) {
        mName = name;
    }
    
    protected abstract String getType();
    
    @Override
    public int locate(Context context) throws ResourceNotFoundException {
        if (context == null)
            throw new NullPointerException("context is null");
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        String type = getType();
        String name = mName;
        // getIdentifier returns 0 when nothing matches, and 0 is never a valid resource id, which
        // is why 0 is treated as not found.
        int id = res.getIdentifier(name, type, packageName);
        if (id == 0) {
            throw new ResourceNotFoundException(type, name);
        }
        return id;
    }


    // Looks the resource up by reflection in the app's generated R class.
    public Object findFieldValue(Context context) {
        Class<?>[] candidateClasses;
        String packageName = context.getPackageName();
        packageName += ".R";
        try {
            // This loads the app's R class, for example com.example.R, and lists its public nested
            // classes such as R.layout. Any failure, including a missing R class, is printed and
            // ends in null.
            candidateClasses = Class.forName(packageName).getClasses();
            for(Class<?> c : candidateClasses){
                // Only the nested class whose simple name equals getType() is searched, so
                // LayoutRes searches R.layout.
                if (!c.getSimpleName().equals(getType())) {
                    continue;
                }
                Field[] fields = c.getFields();
                for (Field field : fields){
                    String fieldName = field.getName();
                    if (fieldName.equals(mName)){
                        System.out.println(fieldName);
                        // R fields are static, so the receiver is null, and the int id comes back
                        // boxed.
                        return field.get(null);
                    }
                }    
            }  
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        // This is reached when no nested class or field matches the type and name.
        return null;
    }

    /**
     * Resolves a view id by name in the activity's package and throws ResourceNotFoundException
     * when getIdentifier returns 0.
     */
    public static int findViewId(Activity activity, String id) {
        if (activity == null)
            throw new NullPointerException("context is null");
        Resources res = activity.getResources();
        int viewId = res.getIdentifier(id, "id", activity.getPackageName());
        if (viewId == 0)
            throw new ResourceNotFoundException("id", id);
        return viewId;
    }
}
