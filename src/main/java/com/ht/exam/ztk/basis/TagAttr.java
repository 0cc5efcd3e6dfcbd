/*
 * Holds a changeable pair of an HTML element name and one of its attribute names, such as img with
 * src.
 */
package com.ht.exam.ztk.basis;

public class TagAttr
{
	private String node;
	private String attr;
	
	public TagAttr(String node, String attr)
	{
		this.node = node;
		this.attr = attr;
	}
	
	public String getNode()
	{
		return node;
	}
	
	public void setNode(String node)
	{
		this.node = node;
	}
	
	public String getAttr()
	{
		return attr;
	}
	
	public void setAttr(String attr)
	{
		this.attr = attr;
	}
}
