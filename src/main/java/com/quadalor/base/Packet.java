/*
 * Holds one goods entry decoded from a message: ids, flags, name, description, price, purchase
 * limit, type and an integer sort key. Nothing is derived or computed, and each getter returns
 * exactly what the constructor or the matching setter last stored.
 */
package com.quadalor.base;

/**
 * 报文处理包
 *
 */
public class Packet {
    /**
     * Plain holder for a sort id and nine text fields. It does no validation, and any field may
     * be null.
     */
    private String brandId;
    private String goodsId;
    private String recommendFlag;
    private String name;
    private String description;
  	
    private String price;
    /**
     * The only numeric field; price and buyLimit are kept as text, so any parsing or comparison is
     * up to the caller.
     */
    private int sortId;
    
    private String buyLimit;
    private String goodsType;
    private String totalFlag;
    
    
    /**
     * Argument order is sortId first, then brandId through totalFlag. Every field can still be changed
     * through its setter after construction.
     */
    public Packet(int sortId,String brandId,String goodsId,String recommendFlag,String name,String description,String price,String buyLimit,String goodsType,String totalFlag) {
    	this.brandId = brandId;
    	this.goodsId = goodsId;
    	this.recommendFlag = recommendFlag;
    	this.name = name;
        this.description = description;
        this.price = price;
        this.sortId  = sortId;
        
        this.buyLimit  = buyLimit;
        this.goodsType  = goodsType;
        this.totalFlag  = totalFlag;
    }

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setRecommendFlag(String recommendFlag) {
		this.recommendFlag = recommendFlag;
	}

	public String getRecommendFlag() {
		return recommendFlag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setBuyLimit(String buyLimit) {
		this.buyLimit = buyLimit;
	}

	public String getBuyLimit() {
		return buyLimit;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setTotalFlag(String totalFlag) {
		this.totalFlag = totalFlag;
	}

	public String getTotalFlag() {
		return totalFlag;
	}

}
