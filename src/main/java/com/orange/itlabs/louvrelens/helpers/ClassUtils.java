package com.orange.itlabs.louvrelens.helpers;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {
  /**
   * Return the Class of the Generic. Use it like this <code>getParameterizedTypeFromSuperClass(getClass(),0)</code>
   * 
   * @param theClass
   *          The class used as a base
   * @param index
   *          The index of the parameterized type
   * @return The parameterized type of a class
   */
  @SuppressWarnings("unchecked")
  public static <T extends Object> Class<T> getParameterizedTypeFromSuperClass(final Class<? extends Object> theClass, int index) {
    // Walks up the class chain until a superclass, or the first interface, is generic. Only
    // interface index 0 is checked.
    Class<? extends Object> curClass = theClass;
    ParameterizedType paramType = null;
    do {
      if (curClass.getGenericSuperclass() instanceof ParameterizedType) {
        paramType = (ParameterizedType) curClass.getGenericSuperclass();
      }
      else if (curClass.getGenericInterfaces().length > 0 && curClass.getGenericInterfaces()[0] instanceof ParameterizedType) {
        paramType = (ParameterizedType) curClass.getGenericInterfaces()[0];
      }
      else {
        curClass = curClass.getSuperclass();
      }
    }
    while (paramType == null && curClass != null);

    Class<T> retClass = null;
    // If no generic ancestor is found, paramType is still null here and this call throws
    // NullPointerException.
    Type[] paramTypes = paramType.getActualTypeArguments();
    if (paramTypes != null) {

      // An index out of range is clamped to the last type argument; for example, index 5 with two
      // arguments reads argument 1.
      if (!(index >= 0 && index < paramTypes.length) && paramTypes.length > 0) {
        index = paramTypes.length - 1;
      }
      retClass = (Class<T>) getClass(paramTypes[index]);
    }
    return retClass;
  }

  /**
   * Return the class of the type
   * 
   * @param type
   *          the type which will be the type's class
   * @return the type class
   */
  @SuppressWarnings("unchecked")
  public static <T extends Object> Class<T> getClass(Type type) {
    Class<T> theClass = null;
    // This is an exact Class check. Type variables and wildcards match no branch, so the method
    // returns null for them.
    if (Class.class.equals(type.getClass())) {
      theClass = (Class<T>) type;
    }
    else if (type instanceof ParameterizedType) {
      theClass = getClass(((ParameterizedType) type).getRawType());
    }
    else if (type instanceof GenericArrayType) {
      Type componentType = ((GenericArrayType) type).getGenericComponentType();

      // get the array class by creating an empty array with the component type class
      Class<?> componentClass = getClass(componentType);
      if (componentClass != null) {
        // An empty array of the component class gives the array type; for List<String>[] the
        // result is List[].class.
        theClass = (Class<T>) Array.newInstance(componentClass, 0).getClass();
      }
    }

    return theClass;
  }
}
