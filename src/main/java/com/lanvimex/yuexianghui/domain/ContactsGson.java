/*
 * Models a response whose data is one customer record, and also acts as a Gson String serializer
 * and deserializer. The top level holds totalCount, code, msg and a single DataEntity. DataEntity
 * carries a UserEntity and a list of UserOrdersEntity, and each order carries UserOrderItemsEntity
 * lines with a ShopProductEntity, plus an optional RefOrdersEntity. Gson fills the private fields
 * by reflection, so the setters matter only for objects assembled by hand. The serialize and
 * deserialize methods touch no field, so any instance, even an empty one, behaves the same when
 * used as a String adapter.
 */
package com.lanvimex.yuexianghui.domain;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The two roles share the class but no state: the adapter methods ignore totalCount, data, code
 * and msg, and the data fields pass through those methods only if Gson is configured to use this
 * class for String.
 */
public class ContactsGson implements JsonSerializer<String>,
		JsonDeserializer<String> {

	/**
	 * This is an int here, unlike the String totalCount in BaseDomain. A missing key leaves 0, and
	 * a value Gson cannot read as an integer makes the parse fail.
	 */
	private int totalCount;
	/**
	 * A single object, not a list as in ActivityDetail. It stays null when the key is absent or
	 * JSON null, so callers of getData must check it.
	 */
	private DataEntity data;
	private String code;
	private String msg;

	/**
	 * Gson writes fields directly and does not call these setters; they exist for code that builds
	 * an instance itself.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns the stored DataEntity itself, so changes made through it show in this object.
	 */
	public DataEntity getData() {
		return data;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns an empty-string primitive when given null and wraps any other string unchanged, e.g.
	 * null gives "" and "abc" gives "abc". typeOfSrc and context are not consulted.
	 */
	@Override
	public JsonElement serialize(String src, Type typeOfSrc,
			JsonSerializationContext context) {
		return src == null ? new JsonPrimitive("") : new JsonPrimitive(
				src);
	}

	/**
	 * Reads the element as a primitive and returns its text: a string comes back as is, a number
	 * such as 129 as "129", and true as "true". An object or array makes getAsJsonPrimitive throw
	 * IllegalStateException. Paired with serialize, a null written out as "" reads back as "" and
	 * not as null.
	 */
	@Override
	public String deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return json.getAsJsonPrimitive().getAsString();
	}

	/**
	 * Static nested class, so it can be created as new ContactsGson.DataEntity() without an outer
	 * instance. Every scalar here is kept as String, including money amounts and counts.
	 */
	public static class DataEntity {
		private String customerName;
		private String birthday;
		/**
		 * Nested user record; null when the response omits it.
		 */
		private UserEntity user;
		private String constellation;
		private String groupName;
		private String sex;
		private String remark;
		private String nickname;
		private String profession;
		/**
		 * Numeric-looking values such as countPay, lastTotalMoney, holdNumber, usedNumber,
		 * averageAcount and sumMoney are text. Arithmetic needs Double.parseDouble or
		 * Integer.parseInt first. Both throw NumberFormatException on empty or non-numeric text.
		 * On null, Integer.parseInt throws NumberFormatException and Double.parseDouble throws
		 * NullPointerException.
		 */
		private String countPay;
		private String customerPhone;
		private String lastTotalMoney;
		private String holdNumber;
		private String bloodType;
		private String shopId;
		private String name;
		private String shopCustomerId;
		/**
		 * Gson builds this as an ArrayList of UserOrdersEntity. It is null when the key is missing
		 * and empty for [], so both cases need handling before iteration.
		 */
		private List<UserOrdersEntity> userOrders;
		private String creationTime;
		private String headPortrait;
		private String usedNumber;
		private String averageAcount;
		private String sumMoney;

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setProfession(String profession) {
			this.profession = profession;
		}

		public void setCountPay(String countPay) {
			this.countPay = countPay;
		}

		public void setCustomerPhone(String customerPhone) {
			this.customerPhone = customerPhone;
		}

		public void setLastTotalMoney(String lastTotalMoney) {
			this.lastTotalMoney = lastTotalMoney;
		}

		public void setHoldNumber(String holdNumber) {
			this.holdNumber = holdNumber;
		}

		public void setBloodType(String bloodType) {
			this.bloodType = bloodType;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setShopCustomerId(String shopCustomerId) {
			this.shopCustomerId = shopCustomerId;
		}

		public void setUserOrders(List<UserOrdersEntity> userOrders) {
			this.userOrders = userOrders;
		}

		public void setCreationTime(String creationTime) {
			this.creationTime = creationTime;
		}

		public void setHeadPortrait(String headPortrait) {
			this.headPortrait = headPortrait;
		}

		public void setUsedNumber(String usedNumber) {
			this.usedNumber = usedNumber;
		}

		public void setAverageAcount(String averageAcount) {
			this.averageAcount = averageAcount;
		}

		public void setUser(UserEntity user) {
			this.user = user;
		}

		public void setSumMoney(String sumMoney) {
			this.sumMoney = sumMoney;
		}

		public String getCustomerName() {
			return customerName;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getConstellation() {
			return constellation;
		}

		public String getGroupName() {
			return groupName;
		}

		public String getSex() {
			return sex;
		}

		public String getRemark() {
			return remark;
		}

		public String getNickname() {
			return nickname;
		}

		public String getProfession() {
			return profession;
		}

		public String getCountPay() {
			return countPay;
		}

		public String getCustomerPhone() {
			return customerPhone;
		}

		public String getLastTotalMoney() {
			return lastTotalMoney;
		}

		public String getHoldNumber() {
			return holdNumber;
		}

		public String getBloodType() {
			return bloodType;
		}

		public String getShopId() {
			return shopId;
		}

		public String getName() {
			return name;
		}

		public String getShopCustomerId() {
			return shopCustomerId;
		}

		/**
		 * Returns the stored list itself, so adding to or removing from it changes this
		 * DataEntity's orders.
		 */
		public List<UserOrdersEntity> getUserOrders() {
			return userOrders;
		}

		public String getCreationTime() {
			return creationTime;
		}

		public String getHeadPortrait() {
			return headPortrait;
		}

		public String getUsedNumber() {
			return usedNumber;
		}

		public String getAverageAcount() {
			return averageAcount;
		}

		public UserEntity getUser() {
			return user;
		}

		public String getSumMoney() {
			return sumMoney;
		}

		/**
		 * Static nested user record. Every field is text except gender, a boolean that stays false
		 * when its key is missing, so absent and false look the same. Its getter takes the boolean
		 * form isGender.
		 */
		public static class UserEntity {
			private String birthday;
			private String amountShow;
			private String nickname;
			private String registerSource;
			private String imPassWord;
			private String imUserid;
			private String token;
			private String email;
			private String userId;
			private String account;
			private boolean gender;
			private String realName;
			private String headPortrait;
			private String mobileNumber;

			public void setBirthday(String birthday) {
				this.birthday = birthday;
			}

			public void setAmountShow(String amountShow) {
				this.amountShow = amountShow;
			}

			public void setNickname(String nickname) {
				this.nickname = nickname;
			}

			public void setRegisterSource(String registerSource) {
				this.registerSource = registerSource;
			}

			public void setImPassWord(String imPassWord) {
				this.imPassWord = imPassWord;
			}

			public void setImUserid(String imUserid) {
				this.imUserid = imUserid;
			}

			public void setToken(String token) {
				this.token = token;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public void setUserId(String userId) {
				this.userId = userId;
			}

			public void setAccount(String account) {
				this.account = account;
			}

			public void setGender(boolean gender) {
				this.gender = gender;
			}

			public void setRealName(String realName) {
				this.realName = realName;
			}

			public void setHeadPortrait(String headPortrait) {
				this.headPortrait = headPortrait;
			}

			public void setMobileNumber(String mobileNumber) {
				this.mobileNumber = mobileNumber;
			}

			public String getBirthday() {
				return birthday;
			}

			public String getAmountShow() {
				return amountShow;
			}

			public String getNickname() {
				return nickname;
			}

			public String getRegisterSource() {
				return registerSource;
			}

			public String getImPassWord() {
				return imPassWord;
			}

			public String getImUserid() {
				return imUserid;
			}

			public String getToken() {
				return token;
			}

			public String getEmail() {
				return email;
			}

			public String getUserId() {
				return userId;
			}

			public String getAccount() {
				return account;
			}

			public boolean isGender() {
				return gender;
			}

			public String getRealName() {
				return realName;
			}

			public String getHeadPortrait() {
				return headPortrait;
			}

			public String getMobileNumber() {
				return mobileNumber;
			}
		}

		/**
		 * One order. The *Show amounts are text next to a single numeric inactiveAmount, and
		 * orderTypeId, orderStatusId and peopleNumber are ints that read 0 when absent.
		 */
		public static class UserOrdersEntity {
			private String orderRemark;
			private String userRemark;
			private String totalAmountShow;
			private String refundAmountShow;
			private int orderTypeId;
			private String shopId;
			private String userId;
			private String inactiveAmountShow;
			private String orderSnapshootMoneyShow;
			private int peopleNumber;
			private String finishTime;
			private String creationTime;
			private String totalMoneyShow;
			private String orderTotalMoneyShow;
			/**
			 * subOrders, userOrderCoupons, shop and user are typed String, so the JSON value at
			 * each must be a string, number, boolean or null; an object or array there makes
			 * parsing fail.
			 */
			private String subOrders;
			private String updateTime;
            private String tableNumber;
			private double inactiveAmount;
			private int orderStatusId;
			/**
			 * Wildcard element type: Gson has no concrete class to map into, so each element comes
			 * back in its generic form (a map for an object, a Double for a number, a String or a
			 * list), and callers must cast.
			 */
			private List<?> userOrderDiscounts;
			private String shopRemark;
			/**
			 * Order lines, each with its own shopProduct; null when absent.
			 */
			private List<UserOrderItemsEntity> userOrderItems;
			private String shopName;
			private String shopUserId;
			private String shopLogo;
			private String userOrderCoupons;
			private String userOrderId;
            /**
             * Refers to another order by id only; null when the key is missing or JSON null.
             */
            private RefOrdersEntity refOrder;
			private String shop;
			private String payTime;
			private String user;

			public void setUserRemark(String userRemark) {
				this.userRemark = userRemark;
			}

			public void setShop(String shop) {
				this.shop = shop;
			}

			public void setUserOrderId(String userOrderId) {
				this.userOrderId = userOrderId;
			}

			public void setPayTime(String payTime) {
				this.payTime = payTime;
			}

			public void setOrderRemark(String orderRemark) {
				this.orderRemark = orderRemark;
			}

			public void setTotalAmountShow(String totalAmountShow) {
				this.totalAmountShow = totalAmountShow;
			}

			public void setOrderTypeId(int orderTypeId) {
				this.orderTypeId = orderTypeId;
			}

			public void setShopId(String shopId) {
				this.shopId = shopId;
			}

			public void setUserId(String userId) {
				this.userId = userId;
			}

			public void setInactiveAmountShow(String inactiveAmountShow) {
				this.inactiveAmountShow = inactiveAmountShow;
			}

			public void setPeopleNumber(int peopleNumber) {
				this.peopleNumber = peopleNumber;
			}

			public void setFinishTime(String finishTime) {
				this.finishTime = finishTime;
			}

			public void setCreationTime(String creationTime) {
				this.creationTime = creationTime;
			}

			public void setTotalMoneyShow(String totalMoneyShow) {
				this.totalMoneyShow = totalMoneyShow;
			}

			public void setOrderTotalMoneyShow(String orderTotalMoneyShow) {
				this.orderTotalMoneyShow = orderTotalMoneyShow;
			}

			public void setSubOrders(String subOrders) {
				this.subOrders = subOrders;
			}

			public void setTableNumber(String tableNumber) {
				this.tableNumber = tableNumber;
			}

			public RefOrdersEntity getRefOrder() {
				return refOrder;
			}

			public void setRefOrder(RefOrdersEntity refOrder) {
				this.refOrder = refOrder;
			}

			public void setRefundAmountShow(String refundAmountShow) {
				this.refundAmountShow = refundAmountShow;
			}

			public void setUpdateTime(String updateTime) {
				this.updateTime = updateTime;
			}

			public void setInactiveAmount(double inactiveAmount) {
				this.inactiveAmount = inactiveAmount;
			}

			public void setOrderStatusId(int orderStatusId) {
				this.orderStatusId = orderStatusId;
			}

			public void setUserOrderDiscounts(List<?> userOrderDiscounts) {
				this.userOrderDiscounts = userOrderDiscounts;
			}

			public void setShopRemark(String shopRemark) {
				this.shopRemark = shopRemark;
			}

			public void setUserOrderItems(
					List<UserOrderItemsEntity> userOrderItems) {
				this.userOrderItems = userOrderItems;
			}

			public void setShopName(String shopName) {
				this.shopName = shopName;
			}

			public void setShopUserId(String shopUserId) {
				this.shopUserId = shopUserId;
			}

			public void setUser(String user) {
				this.user = user;
			}

			public void setOrderSnapshootMoneyShow(String orderSnapshootMoneyShow) {
				this.orderSnapshootMoneyShow = orderSnapshootMoneyShow;
			}

			public void setShopLogo(String shopLogo) {
				this.shopLogo = shopLogo;
			}

			public void setUserOrderCoupons(String userOrderCoupons) {
				this.userOrderCoupons = userOrderCoupons;
			}

			public String getUserRemark() {
				return userRemark;
			}

			public String getShop() {
				return shop;
			}

			public String getUserOrderId() {
				return userOrderId;
			}

			public String getPayTime() {
				return payTime;
			}

			public String getOrderRemark() {
				return orderRemark;
			}

			public String getTotalAmountShow() {
				return totalAmountShow;
			}

			public int getOrderTypeId() {
				return orderTypeId;
			}

			public String getShopId() {
				return shopId;
			}

			public String getUserId() {
				return userId;
			}

			public String getInactiveAmountShow() {
				return inactiveAmountShow;
			}

			public int getPeopleNumber() {
				return peopleNumber;
			}

			public String getFinishTime() {
				return finishTime;
			}

			public String getCreationTime() {
				return creationTime;
			}

			public String getTotalMoneyShow() {
				return totalMoneyShow;
			}

			public String getOrderTotalMoneyShow() {
				return orderTotalMoneyShow;
			}

			public String getSubOrders() {
				return subOrders;
			}

			public String getTableNumber() {
				return tableNumber;
			}

			public String getRefundAmountShow() {
				return refundAmountShow;
			}

			public String getUpdateTime() {
				return updateTime;
			}

			public double getInactiveAmount() {
				return inactiveAmount;
			}

			public int getOrderStatusId() {
				return orderStatusId;
			}

			/**
			 * A List<?> accepts no additions other than null, so callers can only read elements or
			 * remove them.
			 */
			public List<?> getUserOrderDiscounts() {
				return userOrderDiscounts;
			}

			public String getShopRemark() {
				return shopRemark;
			}

			public List<UserOrderItemsEntity> getUserOrderItems() {
				return userOrderItems;
			}

			public String getShopName() {
				return shopName;
			}

			public String getShopUserId() {
				return shopUserId;
			}

			public String getUser() {
				return user;
			}

			public String getOrderSnapshootMoneyShow() {
				return orderSnapshootMoneyShow;
			}

			public String getShopLogo() {
				return shopLogo;
			}

			public String getUserOrderCoupons() {
				return userOrderCoupons;
			}

            /**
             * Holds only userOrderId; Gson skips any other keys in that JSON object.
             */
            public static class RefOrdersEntity {
                private String userOrderId;

                public String getUserOrderId() {
                    return userOrderId;
                }

                public void setUserOrderId(String userOrderId) {
                    this.userOrderId = userOrderId;
                }
            }

			/**
			 * One order line: price and money are doubles and quantity is an int, each 0 when
			 * absent. No relation between them is computed here.
			 */
			public static class UserOrderItemsEntity {
				private String specificMention;
				private double price;
				/**
				 * Product details attached to this line; null when absent.
				 */
				private ShopProductEntity shopProduct;
				private String lableDescription;
				private double money;
				private String userOrderId;
				private String creationTime;
				private int quantity;
				private String userOrderItemId;

				public void setSpecificMention(String specificMention) {
					this.specificMention = specificMention;
				}

				public void setPrice(double price) {
					this.price = price;
				}

				public void setShopProduct(ShopProductEntity shopProduct) {
					this.shopProduct = shopProduct;
				}

				public void setLableDescription(String lableDescription) {
					this.lableDescription = lableDescription;
				}

				public void setMoney(double money) {
					this.money = money;
				}

				public void setUserOrderId(String userOrderId) {
					this.userOrderId = userOrderId;
				}

				public void setCreationTime(String creationTime) {
					this.creationTime = creationTime;
				}

				public void setQuantity(int quantity) {
					this.quantity = quantity;
				}

				public void setUserOrderItemId(String userOrderItemId) {
					this.userOrderItemId = userOrderItemId;
				}

				public String getSpecificMention() {
					return specificMention;
				}

				public double getPrice() {
					return price;
				}

				public ShopProductEntity getShopProduct() {
					return shopProduct;
				}

				public String getLableDescription() {
					return lableDescription;
				}

				public double getMoney() {
					return money;
				}

				public String getUserOrderId() {
					return userOrderId;
				}

				public String getCreationTime() {
					return creationTime;
				}

				public int getQuantity() {
					return quantity;
				}

				public String getUserOrderItemId() {
					return userOrderItemId;
				}

				/**
				 * Each price appears twice, as a double (discountPrice, originalPrice) and as text
				 * (discountPriceShow, originalPriceShow), and nothing here keeps each pair in
				 * step. The flags required, campaign and specialty are booleans that default to
				 * false, while recommend is text.
				 */
				public static class ShopProductEntity {
					private boolean required;
					private boolean campaign;
					private double discountPrice;
					private String discountPriceShow;
					private String status;
					private double originalPrice;
					private String originalPriceShow;
					private String description;
					private String recommend;
					private String productName;
					private String productUnit;
					private String shopProductId;
					private String productImage;
					private String salesStatistics;
					private String shopProductTags;
					private boolean specialty;

					public void setStatus(String status) {
						this.status = status;
					}

					public void setOriginalPriceShow(String originalPriceShow) {
						this.originalPriceShow = originalPriceShow;
					}

					public void setProductImage(String productImage) {
						this.productImage = productImage;
					}

					public void setSalesStatistics(String salesStatistics) {
						this.salesStatistics = salesStatistics;
					}

					public void setDiscountPrice(double discountPrice) {
						this.discountPrice = discountPrice;
					}

					public void setShopProductId(String shopProductId) {
						this.shopProductId = shopProductId;
					}

					public void setProductUnit(String productUnit) {
						this.productUnit = productUnit;
					}

					public void setRecommend(String recommend) {
						this.recommend = recommend;
					}

					public void setDiscountPriceShow(String discountPriceShow) {
						this.discountPriceShow = discountPriceShow;
					}

					public void setOriginalPrice(double originalPrice) {
						this.originalPrice = originalPrice;
					}

					public void setDescription(String description) {
						this.description = description;
					}

					public void setShopProductTags(String shopProductTags) {
						this.shopProductTags = shopProductTags;
					}

					public void setRequired(boolean required) {
						this.required = required;
					}

					public void setCampaign(boolean campaign) {
						this.campaign = campaign;
					}

					public void setProductName(String productName) {
						this.productName = productName;
					}

					public void setSpecialty(boolean specialty) {
						this.specialty = specialty;
					}

					public String getStatus() {
						return status;
					}

					public String getOriginalPriceShow() {
						return originalPriceShow;
					}

					public String getProductImage() {
						return productImage;
					}

					public String getSalesStatistics() {
						return salesStatistics;
					}

					public double getDiscountPrice() {
						return discountPrice;
					}

					public String getShopProductId() {
						return shopProductId;
					}

					public String getProductUnit() {
						return productUnit;
					}

					public String getRecommend() {
						return recommend;
					}

					public String getDiscountPriceShow() {
						return discountPriceShow;
					}

					public double getOriginalPrice() {
						return originalPrice;
					}

					public String getDescription() {
						return description;
					}

					public String getShopProductTags() {
						return shopProductTags;
					}

					public boolean isRequired() {
						return required;
					}

					public boolean isCampaign() {
						return campaign;
					}

					public String getProductName() {
						return productName;
					}

					public boolean isSpecialty() {
						return specialty;
					}
				}
			}
		}
	}
}
