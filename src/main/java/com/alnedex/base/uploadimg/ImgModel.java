/*
 * Mutable holder for one image's path, description, index, height and width; toString prints all
 * five.
 */
package com.alnedex.base.uploadimg;

public class ImgModel {
	/**
	 * 图片路径
	 */
	public String path;
	/**
	 * 描述
	 */
	public String imgDsc;
	/**
	 * 下标
	 */
	public int imgIndex;
	/**
	 * 图片真实高
	 */
	public int height;
	
	public int width;
	
	@Override
	public String toString() {
		return "ImgModel [path=" + path + ", imgDsc=" + imgDsc + ", imgIndex=" + imgIndex +",height="+height+",width="+width+ "]";
	}
	
}
