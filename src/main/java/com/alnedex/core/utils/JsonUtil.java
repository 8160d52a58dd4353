package com.alnedex.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {
	
    /**
     * One shared instance is used for all calls.
     */
    private static final Gson GSON = new Gson(); 
    
    private JsonUtil() {
		throw new UnsupportedOperationException("JsonUtil cannot be instantiated");
	}
	
    /** 
     * 将对象转换成json格式
     */  
	public static String toJson(Object ts) {
		return GSON.toJson(ts);
	}

	/**
	 * 
	 * 将json格式的字符串转为clazz对象
	 * @param jsonStr json格式字符串
	 * @param clazz 类型
	 * @return T 泛型类
	 */
	public static <T> T fromJson(String jsonStr, Class<T> clazz) {
		T beanObject = null;
		try {
			// Any parse error is logged and null is returned. Callers must treat null as both
			// "invalid input" and "no value".
			beanObject = GSON.fromJson(jsonStr, clazz);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return beanObject;
	}
	
	/**
	 * 
	 * 将json格式的字符串转为clazz对象
	 * @param json json格式字符串
	 * @param type 反射类型
	 * @return T 泛型类
	 */
	public static <T> T fromJson(String json, java.lang.reflect.Type type) {
		
		T beanObject = null;
		try {
			beanObject = GSON.fromJson(json, type);
		} catch (Exception e) {
			LogUtils.e(e);
		}

		return beanObject;
	}
	
	/**
	 * 
	 * 将json格式的字符串转为List<Class>形式返回
	 * @param  json json格式字符串
	 * @param  type 反射类型
	 * @return List<T> 泛型
	 */
	public static <T> List<T> fromJsons(String json, java.lang.reflect.Type type) {
		
		List<T> list = null;
		try {
			// The type should describe a List, because the result is assigned to List<T> without a
			// check.
			list = GSON.fromJson(json, type);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return list;

	}

}
