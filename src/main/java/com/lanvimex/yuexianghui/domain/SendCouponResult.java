/*
 * Models a coupon-send result as a chain of plain mutable holders. The outer result extends
 * BaseDomain and carries one DataEntity; that carries a list of DetailListEntity rows; each row
 * carries one CouponEntity; each coupon carries one ShopBeanEntity; and each shop carries one
 * DistrictEntity. No method computes or checks anything: every setter stores its argument and
 * every getter returns the stored reference. Callers therefore walk the tree through getter chains
 * and must null-check each level themselves. Nothing ties repeated ids together, such as a row's
 * couponSendId to its parent's, or a row's couponId to its coupon's.
 */
package com.lanvimex.yuexianghui.domain;

import java.util.List;

public class SendCouponResult extends
		BaseDomain {

	/**
	 * Root of the payload. It stays null until setData is called, so getData().getDetailList()
	 * throws NullPointerException on a result that was never filled.
	 */
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * Static nested, so it can be created without an outer instance, as new
	 * SendCouponResult.DataEntity(); the same holds for every class nested below it.
	 */
	public static class DataEntity {
		/**
		 * Kept as raw text with no parsing or format check, as is every date and time field in
		 * this file.
		 */
		private String createTime;
		private String couponSendId;
		private String userId;
		/**
		 * One entry per coupon line; it is null until set. An empty list is stored as given, so
		 * callers should treat null and empty alike.
		 */
		private List<DetailListEntity> detailList;
		private String shopUserId;

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCouponSendId(String couponSendId) {
			this.couponSendId = couponSendId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		/**
		 * Stores the caller's list itself, not a copy. Later adds or removes on that list show
		 * through getDetailList, and the reverse is also true.
		 */
		public void setDetailList(List<DetailListEntity> detailList) {
			this.detailList = detailList;
		}

		public void setShopUserId(String shopUserId) {
			this.shopUserId = shopUserId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCouponSendId() {
			return couponSendId;
		}

		public String getUserId() {
			return userId;
		}

		public List<DetailListEntity> getDetailList() {
			return detailList;
		}

		public String getShopUserId() {
			return shopUserId;
		}

		/**
		 * One line of the send: a count of one coupon plus that coupon's full description.
		 */
		public static class DetailListEntity {
			/**
			 * Repeats the enclosing DataEntity's couponSendId, and nothing here keeps the two
			 * equal.
			 */
			private String couponSendId;
			/**
			 * Reads 0 when never set. No lower bound is enforced, so a negative count is stored as
			 * given.
			 */
			private int couponCount;
			private String couponId;
			/**
			 * The coupon object carries its own couponId, and it is never compared with the
			 * couponId field above.
			 */
			private CouponEntity coupon;
			private String detailId;

			public void setCouponSendId(String couponSendId) {
				this.couponSendId = couponSendId;
			}

			public void setCouponCount(int couponCount) {
				this.couponCount = couponCount;
			}

			public void setCouponId(String couponId) {
				this.couponId = couponId;
			}

			public void setCoupon(CouponEntity coupon) {
				this.coupon = coupon;
			}

			public void setDetailId(String detailId) {
				this.detailId = detailId;
			}

			public String getCouponSendId() {
				return couponSendId;
			}

			public int getCouponCount() {
				return couponCount;
			}

			public String getCouponId() {
				return couponId;
			}

			public CouponEntity getCoupon() {
				return coupon;
			}

			public String getDetailId() {
				return detailId;
			}

			/**
			 * Flat description of one coupon: value, precondition, validity dates and times,
			 * status flags and the issuing shop.
			 */
			public static class CouponEntity {

				private String unavailableDateString;
				/**
				 * Primitive, so an absent value reads as false, and a caller cannot tell "not set"
				 * from "set to false". The same applies to isActivityCoexist.
				 */
				private boolean isCoexist;
				private String preconditionType;
				/**
				 * Money is held as binary floating point, so arithmetic can drift: 0.1 + 0.2
				 * yields 0.30000000000000004. Round before comparing with amount or displaying a
				 * result.
				 */
				private double preconditionAmount;
				private String msg;
				private String type;
				private String unavailableDate;
				/**
				 * Reads 0 both when set to 0 and when never set.
				 */
				private int statusId;
				/**
				 * A String, unlike the boolean coexist flags, so testing it means comparing text
				 * rather than reading a boolean.
				 */
				private String isAvailable;
				private String availableTimeString;
				private String couponId;
				private boolean isActivityCoexist;
				private String purpose;
				/**
				 * Start and end dates are independent strings, and nothing rejects an end that
				 * comes before the start; the same holds for startTime and endTime.
				 */
				private String startDate;
				private String availableDateString;
				private String endDate;
				private double amount;
				private String creationTime;
				private String startTime;
				private String unavailableTime;
				private String title;
				private String endTime;
				/**
				 * Null if the coupon was filled without a shop, so check it before reading shop
				 * fields.
				 */
				private ShopBeanEntity shopBean;

				public void setIsCoexist(boolean isCoexist) {
					this.isCoexist = isCoexist;
				}

				public void setStartDate(String startDate) {
					this.startDate = startDate;
				}

				public void setPreconditionType(String preconditionType) {
					this.preconditionType = preconditionType;
				}

				public void setUnavailableDate(String unavailableDate) {
					this.unavailableDate = unavailableDate;
				}

				public void setEndDate(String endDate) {
					this.endDate = endDate;
				}

				public void setPurpose(String purpose) {
					this.purpose = purpose;
				}

				public void setAvailableDateString(String availableDateString) {
					this.availableDateString = availableDateString;
				}

				public void setUnavailableTime(String unavailableTime) {
					this.unavailableTime = unavailableTime;
				}

				public void setEndTime(String endTime) {
					this.endTime = endTime;
				}

				public void setCouponId(String couponId) {
					this.couponId = couponId;
				}

				public void setType(String type) {
					this.type = type;
				}

				public void setMsg(String msg) {
					this.msg = msg;
				}

				public void setAvailableTimeString(String availableTimeString) {
					this.availableTimeString = availableTimeString;
				}

				public void setIsAvailable(String isAvailable) {
					this.isAvailable = isAvailable;
				}

				public void setStartTime(String startTime) {
					this.startTime = startTime;
				}

				public void setStatusId(int statusId) {
					this.statusId = statusId;
				}

				public void setAmount(double amount) {
					this.amount = amount;
				}

				public void setIsActivityCoexist(boolean isActivityCoexist) {
					this.isActivityCoexist = isActivityCoexist;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public void setShopBean(ShopBeanEntity shopBean) {
					this.shopBean = shopBean;
				}

				public void setPreconditionAmount(double preconditionAmount) {
					this.preconditionAmount = preconditionAmount;
				}

				public void setUnavailableDateString(String unavailableDateString) {
					this.unavailableDateString = unavailableDateString;
				}

				public void setCreationTime(String creationTime) {
					this.creationTime = creationTime;
				}

				/**
				 * Under JavaBeans naming, this getter paired with setIsCoexist forms a property
				 * named isCoexist, not coexist; isIsActivityCoexist works the same way.
				 */
				public boolean isIsCoexist() {
					return isCoexist;
				}

				public String getStartDate() {
					return startDate;
				}

				public String getPreconditionType() {
					return preconditionType;
				}

				public String getUnavailableDate() {
					return unavailableDate;
				}

				public String getEndDate() {
					return endDate;
				}

				public String getPurpose() {
					return purpose;
				}

				public String getAvailableDateString() {
					return availableDateString;
				}

				public String getUnavailableTime() {
					return unavailableTime;
				}

				public String getEndTime() {
					return endTime;
				}

				public String getCouponId() {
					return couponId;
				}

				public String getType() {
					return type;
				}

				public String getMsg() {
					return msg;
				}

				public String getAvailableTimeString() {
					return availableTimeString;
				}

				public String getIsAvailable() {
					return isAvailable;
				}

				public String getStartTime() {
					return startTime;
				}

				public int getStatusId() {
					return statusId;
				}

				public double getAmount() {
					return amount;
				}

				/**
				 * Returns false when the value was never set, the same as an explicit false.
				 */
				public boolean isIsActivityCoexist() {
					return isActivityCoexist;
				}

				public String getTitle() {
					return title;
				}

				public ShopBeanEntity getShopBean() {
					return shopBean;
				}

				public double getPreconditionAmount() {
					return preconditionAmount;
				}

				public String getUnavailableDateString() {
					return unavailableDateString;
				}

				public String getCreationTime() {
					return creationTime;
				}

				/**
				 * Snapshot of the issuing shop as flat fields. Collection-like fields such as
				 * coupons, userCoupons, specialOffers, shopProducts and shopServiceManagers are
				 * single strings here. Store, by contrast, types specialOffers, shopProducts and
				 * shopServiceManagers as lists, so moving data between the two needs conversion.
				 */
				public static class ShopBeanEntity {
					private String phone;
					private String categorySubTags;
					private String city;
					/**
					 * Like the other boolean flags in this class, it defaults to false when
					 * absent.
					 */
					private boolean isDelete;
					private String coupons;
					private boolean isOpenReserveFun;
					private String businessArea;
					private String description;
					private String shopId;
					private String businessHours;
					private String name;
					private String notification;
					/**
					 * Unrelated to the enclosing coupon's creationTime; the two are stored
					 * separately.
					 */
					private String creationTime;
					private DistrictEntity district;
					/**
					 * Coordinates are text, so parse them before any distance math.
					 * Double.parseDouble(getBaiduLongitude()) throws NumberFormatException on
					 * non-numeric text and NullPointerException when the field is null.
					 */
					private String baiduLongitude;
					private String avgpriceShow;
					private String logo;
					private String specialOffers;
					private boolean isOpenOrderFun;
					private String boss;
					private boolean isOpenCheckOutFun;
					private String shopChargingMethod;
					private String distanceShow;
					private boolean isOpenDeliveryFun;
					/**
					 * An int here but a String in Store.shopStatusId, so copying between the two
					 * needs a conversion. An unset value reads as 0.
					 */
					private int shopStatusId;
					private String address;
					private String expirationTime;
					private String userCoupons;
					private String service;
					private String branchesNumber;
					private String shopServiceManagers;
					private String shopProducts;
					private String baiduLatitude;

					public void setPhone(String phone) {
						this.phone = phone;
					}

					public void setCategorySubTags(String categorySubTags) {
						this.categorySubTags = categorySubTags;
					}

					public void setCity(String city) {
						this.city = city;
					}

					public void setIsDelete(boolean isDelete) {
						this.isDelete = isDelete;
					}

					public void setCoupons(String coupons) {
						this.coupons = coupons;
					}

					public void setIsOpenReserveFun(boolean isOpenReserveFun) {
						this.isOpenReserveFun = isOpenReserveFun;
					}

					public void setBusinessArea(String businessArea) {
						this.businessArea = businessArea;
					}

					public void setDescription(String description) {
						this.description = description;
					}

					public void setShopId(String shopId) {
						this.shopId = shopId;
					}

					public void setBusinessHours(String businessHours) {
						this.businessHours = businessHours;
					}

					public void setName(String name) {
						this.name = name;
					}

					public void setNotification(String notification) {
						this.notification = notification;
					}

					public void setCreationTime(String creationTime) {
						this.creationTime = creationTime;
					}

					public void setDistrict(DistrictEntity district) {
						this.district = district;
					}

					public void setBaiduLongitude(String baiduLongitude) {
						this.baiduLongitude = baiduLongitude;
					}

					public void setAvgpriceShow(String avgpriceShow) {
						this.avgpriceShow = avgpriceShow;
					}

					public void setLogo(String logo) {
						this.logo = logo;
					}

					public void setSpecialOffers(String specialOffers) {
						this.specialOffers = specialOffers;
					}

					public void setIsOpenOrderFun(boolean isOpenOrderFun) {
						this.isOpenOrderFun = isOpenOrderFun;
					}

					public void setBoss(String boss) {
						this.boss = boss;
					}

					public void setIsOpenCheckOutFun(boolean isOpenCheckOutFun) {
						this.isOpenCheckOutFun = isOpenCheckOutFun;
					}

					public void setShopChargingMethod(String shopChargingMethod) {
						this.shopChargingMethod = shopChargingMethod;
					}

					public void setDistanceShow(String distanceShow) {
						this.distanceShow = distanceShow;
					}

					public void setIsOpenDeliveryFun(boolean isOpenDeliveryFun) {
						this.isOpenDeliveryFun = isOpenDeliveryFun;
					}

					public void setShopStatusId(int shopStatusId) {
						this.shopStatusId = shopStatusId;
					}

					public void setAddress(String address) {
						this.address = address;
					}

					public void setExpirationTime(String expirationTime) {
						this.expirationTime = expirationTime;
					}

					public void setUserCoupons(String userCoupons) {
						this.userCoupons = userCoupons;
					}

					public void setService(String service) {
						this.service = service;
					}

					public void setBranchesNumber(String branchesNumber) {
						this.branchesNumber = branchesNumber;
					}

					public void setShopServiceManagers(
							String shopServiceManagers) {
						this.shopServiceManagers = shopServiceManagers;
					}

					public void setShopProducts(String shopProducts) {
						this.shopProducts = shopProducts;
					}

					public void setBaiduLatitude(String baiduLatitude) {
						this.baiduLatitude = baiduLatitude;
					}

					public String getPhone() {
						return phone;
					}

					public String getCategorySubTags() {
						return categorySubTags;
					}

					public String getCity() {
						return city;
					}

					/**
					 * Paired with setIsDelete, this forms the bean property isDelete; the other
					 * isIs getters below follow the same pattern.
					 */
					public boolean isIsDelete() {
						return isDelete;
					}

					public String getCoupons() {
						return coupons;
					}

					public boolean isIsOpenReserveFun() {
						return isOpenReserveFun;
					}

					public String getBusinessArea() {
						return businessArea;
					}

					public String getDescription() {
						return description;
					}

					public String getShopId() {
						return shopId;
					}

					public String getBusinessHours() {
						return businessHours;
					}

					public String getName() {
						return name;
					}

					public String getNotification() {
						return notification;
					}

					public String getCreationTime() {
						return creationTime;
					}

					public DistrictEntity getDistrict() {
						return district;
					}

					public String getBaiduLongitude() {
						return baiduLongitude;
					}

					public String getAvgpriceShow() {
						return avgpriceShow;
					}

					public String getLogo() {
						return logo;
					}

					public String getSpecialOffers() {
						return specialOffers;
					}

					public boolean isIsOpenOrderFun() {
						return isOpenOrderFun;
					}

					public String getBoss() {
						return boss;
					}

					public boolean isIsOpenCheckOutFun() {
						return isOpenCheckOutFun;
					}

					public String getShopChargingMethod() {
						return shopChargingMethod;
					}

					public String getDistanceShow() {
						return distanceShow;
					}

					public boolean isIsOpenDeliveryFun() {
						return isOpenDeliveryFun;
					}

					public int getShopStatusId() {
						return shopStatusId;
					}

					public String getAddress() {
						return address;
					}

					public String getExpirationTime() {
						return expirationTime;
					}

					public String getUserCoupons() {
						return userCoupons;
					}

					public String getService() {
						return service;
					}

					public String getBranchesNumber() {
						return branchesNumber;
					}

					public String getShopServiceManagers() {
						return shopServiceManagers;
					}

					public String getShopProducts() {
						return shopProducts;
					}

					public String getBaiduLatitude() {
						return baiduLatitude;
					}

					/**
					 * Leaf of the tree. Its city and businessAreas are plain strings with no link
					 * back to the shop's own city or businessArea fields.
					 */
					public static class DistrictEntity {
						private String districtId;
						private String name;
						private String businessAreas;
						private String city;

						public void setDistrictId(String districtId) {
							this.districtId = districtId;
						}

						public void setName(String name) {
							this.name = name;
						}

						public void setBusinessAreas(String businessAreas) {
							this.businessAreas = businessAreas;
						}

						public void setCity(String city) {
							this.city = city;
						}

						public String getDistrictId() {
							return districtId;
						}

						public String getName() {
							return name;
						}

						public String getBusinessAreas() {
							return businessAreas;
						}

						public String getCity() {
							return city;
						}
					}
				}

			}
		}
	}
}
