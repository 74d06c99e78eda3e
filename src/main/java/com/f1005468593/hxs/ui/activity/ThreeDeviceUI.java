/*
 * Shows the contents of one device group, its subgroups and then its devices, as a vertical list
 * that reloads from the server every 15 seconds while the screen is in the foreground. onResume
 * starts a Timer whose task posts MSG_1 to the handler, and the handler calls loadData on the main
 * thread. loadData fetches the group contents and hands the reply to handlerDeviceResponse, which
 * rebuilds the list through createView. Row taps open a device screen and long presses open a
 * bottom menu for rename, delete, remove-from-group, share and web pages. The refresh flag is
 * shared by the pull-to-refresh listener and every response path, so each pull gets exactly one
 * refreshFinish call.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.DeviceBean;
import com.f1005468593.hxs.model.responseModel.GroupBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.video.activity.EZChannelActivity;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.f1005468593.hxs.ui.video.activity.VideoActivity;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.pulltorefresh.PullableScrollView;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.time.TimeUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.MyPopWindow;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ThreeDeviceUI extends BaseActivity {

	private static final String TAG = ThreeDeviceUI.class.getSimpleName();

	private MyToolBar second_toolbar;
	private EmptyLayout second_empty_layout;
	private LinearLayout linear_bar;
	private PullToRefreshLayout second_refresh_view;
	private PullableScrollView second_list;
	private LinearLayout second_device_layout;
	/**
	 * True only while a pull-to-refresh request is in flight. Each response or error path that
	 * sees it true clears it and calls refreshFinish, with 0 for a good or empty result and 1 for
	 * a failure; timer loads leave it false, so they never end the pull animation.
	 */
	private boolean refresh = false;
	/**
	 * Id of the group being shown, read from the launching intent in initView; it is the query for
	 * loadData, the msg value when removing a device from the group and the parent passed to
	 * MoveToGroupUI.
	 */
	String group_id = "";
	public static final int MSG_1 = 1;
	MyBottomPopWindow popWindow;
	MyPopWindow topPopWindow;
	Timer timer1;
	TimerTask task1;
	/**
	 * Created with no Looper while the activity is being built, so it is bound to the main thread;
	 * the Timer thread sends MSG_1 here so that loadData and its view changes run on the UI
	 * thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_1: {
					// isAuto is true so a failed poll shows no toast every 15 seconds, and
					// showDialog is false so polling shows no progress dialog.
					loadData(true,false);
					break;
				}
				default:
					break;
			}
		};
	};

	/**
	 * isAuto only affects error reporting: a failed manual load shows a no-network toast if the
	 * device is offline, otherwise a generic one, while a failed timer load stays silent.
	 * showDialog is passed through to OkHttpUtil unchanged.
	 */
	private void loadData(final boolean isAuto,boolean showDialog) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", group_id);
		OkHttpUtil.get(this,
				"https://api.device-cloud.example/native/device/group/index?", null, params, TAG,
				new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						if (refresh) {
							refresh = false;
							second_refresh_view.refreshFinish(1);
						}
						if (!isAuto){
							if (!NetUtil.isNetworkConnected(ThreeDeviceUI.this)) {
								PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.network);
							}else {
								PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.comon_tip);
							}
						}
					}

					@Override
					public void onResult(String response) {
						handlerDeviceResponse(response);
					}
				}, showDialog);
	}


	private void handlerDeviceResponse(String response) {
		// JsonUtil.getResult reads the reply into a MessageBean; a null result, an unparseable
		// DeviceBean or any code other than 0 or 404 ends a pending pull with the failure state
		// and leaves the current rows as they are.
		MessageBean bean = JsonUtil.getResult(response);
		if (bean != null) {
			int code = bean.getCode();
			if (code == 0) {
				DeviceBean beans = JsonUtil.json2Obj(response, null, DeviceBean.class);
				if (beans != null) {
					// Rows are cleared before rebuilding because the list is reloaded every 15
					// seconds; without this each poll would append a second copy of every row.
					second_device_layout.removeAllViews();
					List<GroupBean> groups = beans.getGroup();
					List<MyDeviceBean> devices = beans.getDevice();
					// With no subgroups and no devices the empty layout is shown instead of rows,
					// and its click handler in initViewEvent lets the user retry.
					if (groups.size() == 0 && devices.size() == 0) {
						if (refresh) {
							refresh = false;
							second_refresh_view.refreshFinish(0);
						}
						second_empty_layout.setVisibility(View.VISIBLE);
					} else {
						second_empty_layout.setVisibility(View.GONE);
						if (refresh) {
							refresh = false;
							second_refresh_view.refreshFinish(0);
						}
						createView(groups, devices);
					}
				} else {
					if (refresh) {
						refresh = false;
						second_refresh_view.refreshFinish(1);
					}
				}
			} else if (code == 404) {
				second_device_layout.removeAllViews();
				second_empty_layout.setVisibility(View.VISIBLE);
				if (refresh) {
					refresh = false;
					second_refresh_view.refreshFinish(0);
				}
			} else {
				if (refresh) {
					refresh = false;
					second_refresh_view.refreshFinish(1);
				}
			}
		} else {
			if (refresh) {
				refresh = false;
				second_refresh_view.refreshFinish(1);
			}
		}
	}

	/**
	 * Adds one row per subgroup first and then one row per device, in list order. Each row keeps
	 * its bean as the view tag, and the click and long-click handlers read the bean back from the
	 * tag rather than from the lists.
	 */
	protected void createView(List<GroupBean> groups, List<MyDeviceBean> devices) {
		int groupsize = groups.size();
		int devicesize = devices.size();
		for (int i = 0; i < groupsize; i++) {
			GroupBean groupbean = groups.get(i);
			// Inflated with a null parent and appended later with addView, so the row joins
			// second_device_layout only after it has been filled in.
			View convertView = LayoutInflater
					.from(ThreeDeviceUI.this)
					.inflate(R.layout.item_group_layout, null);
			TextView group_name = (TextView) convertView.findViewById(R.id.group_name);
			TextView device_num = (TextView) convertView.findViewById(R.id.device_num);
			group_name.setText(groupbean.getName());
			device_num.setText(""+groupbean.getNum());

			convertView.setTag(groupbean);
			// A tap on a group row does nothing; the group can only be changed through the
			// long-press menu.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// false marks the tag as a GroupBean, which hides the device-only menu items
					// and selects the group delete path.
					showPopWindow(false, v.getTag());
					return true;
				}
			});
			second_device_layout.addView(convertView);

		}

		for (int j = 0; j < devicesize; j++) {
			final MyDeviceBean deviceBeean = devices.get(j);
			View convertView = LayoutInflater.from(ThreeDeviceUI.this).inflate(R.layout.item_mydevice_list, null);
			ImageView mydevice_icon = (ImageView) convertView.findViewById(R.id.mydevice_icon);
			TextView device_name = (TextView) convertView.findViewById(R.id.device_name);
			TextView device_model = (TextView) convertView.findViewById(R.id.device_model);
			TextView device_warn = (TextView) convertView.findViewById(R.id.device_warn);
			TextView device_code = (TextView) convertView.findViewById(R.id.device_code);
			TextView device_timeout = (TextView) convertView.findViewById(R.id.device_timeout);
			TextView device_time_tip = (TextView) convertView.findViewById(R.id.device_time_tip);

			convertView.setTag(deviceBeean);
			// The icon URL is loaded by Glide, with icon_fail shown while loading and if the load
			// fails.
			Glide.with(this)
					.load(deviceBeean.getIcon())
					.placeholder(R.drawable.icon_fail)
					.error(R.drawable.icon_fail)
					.crossFade()
					.into(mydevice_icon);
			device_name.setText(deviceBeean.getName());
			//设置设备状态
			switch (deviceBeean.getStatus()) {
				case -3:
					device_model.setText(R.string.dormancy_text);
					device_model.setTextColor(Color.parseColor("#30C97F"));
					break;
				case 0:
					// For status 0 the label depends on the box status: 0 gives device_model_ndis,
					// 1 gives device_model_conn, 2 gives device_model_no, and any other value also
					// falls back to device_model_conn, all in the same grey.
					switch (deviceBeean.getBoxstatus()) {
						case 0:
							device_model.setText(R.string.device_model_ndis);
							break;
						case 1:
							device_model.setText(R.string.device_model_conn);
							break;
						case 2:
							device_model.setText(R.string.device_model_no);
							break;
						default:
							device_model.setText(R.string.device_model_conn);
							break;
					}
					device_model.setTextColor(Color.parseColor("#FF999999"));
					break;
				// These six statuses all count as normal; the same set hides the risk badge in the
				// next switch, so the two switches must be changed together.
				case 1:
				case 7:
				case 9:
				case 11:
				case 13:
				case 15:
					device_model.setText(R.string.device_model_nor);
					device_model.setTextColor(Color.parseColor("#30C97F"));
					break;
				case 2:
				case 3:
				case 8:
				case 10:
				case 12:
				case 14:
				case 16:
					device_model.setText(R.string.device_model_warn);
					device_model.setTextColor(Color.parseColor("#EB8D01"));
					break;
				case 4:
					device_model.setText(R.string.device_model_clos);
					device_model.setTextColor(Color.parseColor("#EB8D01"));
					break;
				case 5:
					// Status 5 shows device_model_ddis only for box status 9; box status 8 and any
					// other value give device_model_dis.
					switch (deviceBeean.getBoxstatus()) {
						case 8:
							device_model.setText(R.string.device_model_dis);
							break;
						case 9:
							device_model.setText(R.string.device_model_ddis);
							break;
						default:
							device_model.setText(R.string.device_model_dis);
							break;
					}
					device_model.setTextColor(Color.parseColor("#FF9C2D"));
					break;
				default:
					device_model.setText(R.string.device_model_default);
					device_model.setTextColor(Color.parseColor("#FF999999"));
					break;
			}

			//设置设备风险图标
			switch (deviceBeean.getStatus()) {
				case 1:
				case 7:
				case 9:
				case 11:
				case 13:
				case 15:
					device_warn.setVisibility(View.GONE);//设备状态正常时不显示风险小图标
					break;
				default:
					switch (deviceBeean.getRiskLevel()) {
						case 1:
							device_warn.setText("低风险");
							device_warn.setVisibility(View.VISIBLE);
							device_warn.setTextColor(Color.parseColor("#F4EA2A"));
							break;
						case 2:
							device_warn.setText("中风险");
							device_warn.setVisibility(View.VISIBLE);
							device_warn.setTextColor(Color.parseColor("#EB8D01"));
							break;
						case 3:
							device_warn.setText("高风险");
							device_warn.setVisibility(View.VISIBLE);
							device_warn.setTextColor(Color.parseColor("#FF0C0d"));
							break;
						default:
							device_warn.setVisibility(View.GONE);
							break;
					}
					break;
			}
			device_code.setText(deviceBeean.getBox_id());
			//设置设备有效期
			if (deviceBeean.isShow_expire_date()){
				device_timeout.setVisibility(View.VISIBLE);
				device_time_tip.setVisibility(View.VISIBLE);
				device_timeout.setText(TimeUtil.strFormatStr(deviceBeean.getExpire_date()));
			}else{
				device_timeout.setVisibility(View.GONE);
				device_time_tip.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyDeviceBean bean = (MyDeviceBean) v.getTag();
					// A vaild value of 0 opens the device; any other value only shows the expiry
					// tip.
					int istimeout = bean.getVaild();
					if (istimeout == 0) {
						handleDevType(bean);
					} else {
						PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_timeout_tip);
					}
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// true marks the tag as a MyDeviceBean, so the menu shows remove-from-group
					// and decides the check and info items from the device type.
					showPopWindow(true, v.getTag());
					return true;
				}
			});
			second_device_layout.addView(convertView);
		}

	}

	/**
	 * Picks the screen for a device by its devtype string. A switch on a String throws
	 * NullPointerException when the value is null.
	 */
	private void handleDevType(MyDeviceBean bean) {

		switch (bean.getDevtype()) {
			// camera_hk devices open VideoActivity, with id, name, master and agent passed as
			// separate intent extras.
			case "camera_hk": {
				Intent intent = new Intent(this, VideoActivity.class);
				intent.putExtra("cameraDevId", bean.getBox_id());
				intent.putExtra("cameraDevName", bean.getName());
				intent.putExtra("cameraDevMaster", bean.getMaster());
				intent.putExtra("cameraDevAgent", bean.getAgent());
				startActivity(intent);
				break;
			}
			case "camera_ys": {
				Bundle ezBundle = new Bundle();
				ezBundle.putString("EZ_DEVICE_SERIAL", bean.getBox_id());
				ezBundle.putString("EZ_VERIFY_CODE", bean.getVerify_code());
				ezBundle.putInt("cameraDevMaster", bean.getMaster());
				ezBundle.putString("ezName", bean.getName());
				ezBundle.putInt("ezType", bean.getCamera_type());
				ezBundle.putInt("cameraDevAgent", bean.getAgent());
				Intent intent = null;
				// A camera_type of 0 opens EzvizActivity and any other value opens
				// EZChannelActivity; both get the same bundle.
				if (bean.getCamera_type() == 0) {
					intent = new Intent(ThreeDeviceUI.this, EzvizActivity.class);
				} else {
					intent = new Intent(ThreeDeviceUI.this, EZChannelActivity.class);
				}
				intent.putExtras(ezBundle);
				startActivity(intent);
				break;
			}
			default: {
				// Every other device type is handed to Tool.skipHtml5 with the whole bean.
				Tool.skipHtml5(this, bean);
				break;
			}

		}

	}

	/**
	 * Builds a new bottom menu on each long press and stores it in popWindow, which the click
	 * listener reads to dismiss whichever menu is showing. isDevice tells how obj must be cast:
	 * MyDeviceBean when true, GroupBean when false.
	 */
	private void showPopWindow(final boolean isDevice, final Object obj) {
		popWindow = new MyBottomPopWindow(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				switch (v.getId()) {
					case R.id.rename: {
						rename(obj);
						break;
					}
					// del_f deletes the device or the whole group depending on isDevice, while del
					// only removes a device from this group.
					case R.id.del_f:
						delete(isDevice, obj);
						break;
					case R.id.del:
						removeFromGroup(obj);
						break;
					// The check, fault and info items build the same H5Bean apart from boxfunc
					// (box_patrol, box_fault, box_info), serialise it to JSON and open
					// TestSuperWebViewUi at the device's URL. Language falls back to zh and user
					// id and token to empty strings when not stored.
					case R.id.check_text: {
						final MyDeviceBean bean = (MyDeviceBean) obj;
						H5Bean h5 = new H5Bean();
						h5.setBox_id(bean.getBox_id());
						h5.setAgent("0");
						h5.setApphostname("https://api.device-cloud.example");
						h5.setBrandid("00");
						h5.setDevtype(bean.getDevtype());
						h5.setName(bean.getName());
						h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
						h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
						h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
						h5.setBoxfunc("box_patrol");
						String h5param = JsonUtil.obj2Json(h5);
						Intent intent = new Intent(ThreeDeviceUI.this, TestSuperWebViewUi.class);
						intent.putExtra("startUrl", bean.getUrl());
						intent.putExtra("fileNames", bean.getName());
						intent.putExtra("h5", h5param);
						startActivity(intent);
						break;
					}
					case R.id.upfault_text: {
						final MyDeviceBean bean = (MyDeviceBean) obj;
						H5Bean h5 = new H5Bean();
						h5.setBox_id(bean.getBox_id());
						h5.setAgent("0");
						h5.setApphostname("https://api.device-cloud.example");
						h5.setBrandid("00");
						h5.setDevtype(bean.getDevtype());
						h5.setName(bean.getName());
						h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
						h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
						h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
						h5.setBoxfunc("box_fault");
						String h5param = JsonUtil.obj2Json(h5);
						Intent intent = new Intent(ThreeDeviceUI.this, TestSuperWebViewUi.class);
						intent.putExtra("startUrl", bean.getUrl());
						intent.putExtra("fileNames", bean.getName());
						intent.putExtra("h5", h5param);
						startActivity(intent);
						break;
					}
					// Sharing first asks the server whether the user may share this box, sending
					// the stored user id as a header. Only code 0 with data.perssion equal to 1
					// opens DeviceShareActivity; a network error, an unparseable reply, any other
					// code, missing data or any other permission value all show the same
					// permission tip.
					case R.id.share_text: {
						final MyDeviceBean bean2 = (MyDeviceBean) obj;
						Map<String, String> params = new HashMap<String, String>();
						params.put("box_id", bean2.getBox_id());
						Map<String, String> heads = new HashMap<String, String>();
						heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
						// No request tag is passed here, unlike the other requests in this class.
						OkHttpUtil.get(ThreeDeviceUI.this, "https://api.device-cloud.example/api/dev/devSharePer", heads, params, null, new StringCallback() {
							@Override
							public void onError(Call call, Exception e) {
								PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.perssion_tip);
							}

							@Override
							public void onResult(String response) {
								com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
								if (obj != null) {
									int code = obj.getIntValue("code");
									if (code == 0) {
										com.alibaba.fastjson.JSONObject jobj = obj.getJSONObject("data");
										if (jobj != null) {
											if (jobj.getIntValue("perssion") == 1) {

												Intent intent2 = new Intent(ThreeDeviceUI.this, DeviceShareActivity.class);
												intent2.putExtra("SHARE_BOX_ID", bean2.getBox_id());
												intent2.putExtra("SHARE_DEVICE_NAME", bean2.getName());
												startActivity(intent2);
											} else {
												PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.perssion_tip);
											}
										} else {
											PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.perssion_tip);
										}
									} else {
										PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.perssion_tip);
									}
								} else {
									PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.perssion_tip);
								}
							}
						}, false);
						break;
					}
					case R.id.infor_text: {
						final MyDeviceBean bean = (MyDeviceBean) obj;
						H5Bean h5 = new H5Bean();
						h5.setBox_id(bean.getBox_id());
						h5.setAgent("0");
						h5.setApphostname("https://api.device-cloud.example");
						h5.setBrandid("00");
						h5.setDevtype(bean.getDevtype());
						h5.setName(bean.getName());
						h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
						h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
						h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
						h5.setBoxfunc("box_info");
						String h5param = JsonUtil.obj2Json(h5);
						Intent intent = new Intent(ThreeDeviceUI.this, TestSuperWebViewUi.class);
						intent.putExtra("startUrl", bean.getUrl());
						intent.putExtra("fileNames", bean.getName());
						intent.putExtra("h5", h5param);
						startActivity(intent);
						break;
					}
					case R.id.cancel:
						popWindow.dismiss();
						break;
					default:
						break;
				}
			}
		});
		// Device menus offer both remove from group and delete. Group menus offer only delete
		// (del_f), as in SecondDeviceUI, and hide del and the check, info, share and fault items,
		// which cast obj to MyDeviceBean.
		if (isDevice) {
			popWindow.setViewText(R.id.del, R.string.device_rmg);
			popWindow.setViewText(R.id.del_f, R.string.device_remove);
			MyDeviceBean bean = (MyDeviceBean) obj;
			String devType = bean.getDevtype();
			// Only these device types get the check and info items; the share and fault items stay
			// as the layout defines them. getDevtype must not be null here, since equals is called
			// on it.
			if (devType.equals("ups") || devType.equals("eps") || devType.equals("ac") || devType.equals("hsbat") || devType.equals("D072") || devType.equals("D072_sp") || devType.equals("hs") || devType.equals("hsbat2")) {
				popWindow.setVisibilty(R.id.check_text, View.VISIBLE);
				popWindow.setVisibilty(R.id.infor_text, View.VISIBLE);
			} else {
				popWindow.setVisibilty(R.id.check_text, View.GONE);
				popWindow.setVisibilty(R.id.infor_text, View.GONE);
			}
		} else {
			popWindow.setVisibilty(R.id.check_text, View.GONE);
			popWindow.setVisibilty(R.id.infor_text, View.GONE);
			popWindow.setVisibilty(R.id.share_text, View.GONE);
			popWindow.setVisibilty(R.id.upfault_text, View.GONE);
			popWindow.setVisibilty(R.id.del, View.GONE);
			popWindow.setViewText(R.id.del_f, R.string.device_rmgroup);
		}
		// The menu is anchored to the view with id main_id in the current layout.
		popWindow.showPopupWindow(findViewById(R.id.main_id), 0);
	}

	/**
	 * Asks for confirmation, then sends DELETE to the group link endpoint with data set to the
	 * device's box id and msg set to this screen's group id. obj must be a MyDeviceBean; this
	 * action is only offered on device menus.
	 */
	private void removeFromGroup(final Object obj) {
		PromptUtil.showDialogById(
				this,
				R.string.dialog_title,
				R.string.dialog_rmgp,
				R.string.dialog_btn_pos,
				R.string.dialog_btn_neg,
				true,
				new MyDialogListener() {
					@Override
					public void onPositive() {
						if (obj != null) {
							final MyDeviceBean bean = (MyDeviceBean) obj;
							Map<String, String> params = new HashMap<String, String>();
							params.put("data", bean.getBox_id());
							params.put("msg", group_id);
							OkHttpUtil.commonMethod(ThreeDeviceUI.this, "DELETE", "https://api.device-cloud.example/native/device/group/nexus/", params, null, null, null,
									TAG, new StringCallback() {

										@Override
										public void onError(Call call, Exception e) {
											PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_del_fail);
										}

										@Override
										public void onResult(String response) {
											handlerDelResponse(response);
										}
									}, false);
						}
					}

					@Override
					public void onNegative() {

					}
				});
	}

	/**
	 * The confirm text and endpoint both follow isDevice: a device is deleted by box id at the
	 * device info endpoint and a group by group id at the group manager endpoint. Both results go
	 * through handlerDelResponse.
	 */
	private void delete(final boolean isDevice, final Object obj) {
		PromptUtil.showDialogById(
				this,
				R.string.dialog_title,
				isDevice ? R.string.dialog_del : R.string.dialog_delgp,
				R.string.dialog_btn_pos,
				R.string.dialog_btn_neg,
				true,
				new MyDialogListener() {
					@Override
					public void onPositive() {
						if (isDevice) {

							if (obj != null) {
								final MyDeviceBean bean = (MyDeviceBean) obj;
								Map<String, String> params = new HashMap<String, String>();
								params.put("data", bean.getBox_id());
								OkHttpUtil.commonMethod(ThreeDeviceUI.this, "DELETE", "https://api.device-cloud.example/native/device/info/", params, null, null, null,
										TAG, new StringCallback() {

											@Override
											public void onError(Call call, Exception e) {
												PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_del_fail);
											}

											@Override
											public void onResult(String response) {
												handlerDelResponse(response);
											}
										}, false);
							}
						} else {
							if (obj != null) {
								final GroupBean bean = (GroupBean) obj;
								Map<String, String> params = new HashMap<String, String>();
								params.put("data", bean.getGroup_id());
								OkHttpUtil.commonMethod(ThreeDeviceUI.this, "DELETE", "https://api.device-cloud.example/native/device/group/manager/", params, null, null, null,
										TAG, new StringCallback() {

											@Override
											public void onError(Call call, Exception e) {
												PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.device_del_fail);
											}

											@Override
											public void onResult(String response) {
												handlerDelResponse(response);
											}
										}, false);
							}
						}
					}

					@Override
					public void onNegative() {

					}
				});
	}

	/**
	 * Shared by remove-from-group and both delete paths. Code 0 shows the success toast and
	 * reloads the list as a manual load, so a later load failure is reported; a null parse result
	 * or code 404 shows the failure toast.
	 */
	private void handlerDelResponse(String str) {
		MessageBean bean = JsonUtil.getResult(str);
		if (bean == null) {
			PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.dev_rm_fail);
		} else {
			int code = bean.getCode();
			if (code == 0) {
				PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.dev_rm_succ);
				loadData(false,false);
			} else if (code == 404) {
				PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.dev_rm_fail);
			}
		}
	}

	/**
	 * Hands the current name and id to RenameUI; tran_flag tells it whether a group (rename_gp
	 * with group_id) or a device (rename_dev with box_id) is being renamed. Anything that is not a
	 * GroupBean is cast to MyDeviceBean.
	 */
	private void rename(final Object obj) {
		Bundle bundle = new Bundle();
		String name = "";
		if (obj instanceof GroupBean) {
			GroupBean bean = (GroupBean) obj;
			name = bean.getName();
			bundle.putString("tran_flag", "rename_gp");
			bundle.putString("group_id", bean.getGroup_id());
		} else {
			MyDeviceBean bean = (MyDeviceBean) obj;
			name = bean.getName();
			bundle.putString("tran_flag", "rename_dev");
			bundle.putString("box_id", bean.getBox_id());
		}
		bundle.putString("fileNames", name);
		startUI(RenameUI.class, bundle);
	}


	private void enterDevice() {
	}

	/**
	 * Restarts polling: any running timer is stopped first so at most one timer posts MSG_1. The
	 * first load runs 50 ms after the call and then one runs every 15 000 ms.
	 */
	public void setRefreshData() {
		// --发送刷新
		cancleRefreshData();
		// cancleRefreshData has just set timer1 to null, so a new Timer is made here on every
		// call; a cancelled Timer cannot take new tasks.
		if (timer1 == null) {
			timer1 = new Timer();
		}
		task1 = new TimerTask() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = MSG_1;
				handler.sendMessage(msg);
			}
		};
		int time = 15 * 1000;
		timer1.schedule(task1, 50, time);
	}

	/**
	 * Timer.cancel stops future runs but does not interrupt a run already in progress, so one
	 * MSG_1 may still arrive just after this call.
	 */
	protected void cancleRefreshData() {
		if (timer1 != null) {
			timer1.cancel();
			timer1 = null;
		}
		if (task1 != null) {
			task1.cancel();
			task1 = null;
		}
	}

	@Override
	protected void onEventComming(EventData data) {

	}

	/**
	 * Cancels the pending requests sent with TAG and stops polling before the activity goes away,
	 * so no reply or timer tick reaches the destroyed views.
	 */
	@Override
	public void onDestroy() {
		OkHttpUtil.cancelRequest(TAG);
		cancleRefreshData();
		super.onDestroy();
	}

	@Override
	public int bindLayout() {
		return R.layout.ui_second_device;
	}

	@Override
	protected void initView() {
		second_toolbar = (MyToolBar) findViewById(R.id.second_toolbar);
		second_empty_layout = (EmptyLayout) findViewById(R.id.second_empty_layout);
		linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
		translucentStatus(linear_bar);
		// translucentStatus is applied to linear_bar before it is hidden.
		linear_bar.setVisibility(View.GONE);
		second_refresh_view = (PullToRefreshLayout) findViewById(R.id.second_refresh_view);
		second_list = (PullableScrollView) findViewById(R.id.second_list);
		second_device_layout = (LinearLayout) findViewById(R.id.second_device_layout);

		second_toolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
		second_toolbar.getLeftBtn().setVisibility(View.VISIBLE);
		second_toolbar.getRightBtn().setBackgroundResource(R.drawable.add_selector);
		second_toolbar.getRightBtn().setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Bundle.getString returns null when the key is missing, so group_id can become
				// null here and is then sent as is.
				group_id = bundle.getString("group_id");
				second_toolbar.setToolbar_title(bundle.getString("group_name"));

			}
		}
	}

	@Override
	protected boolean setOverridePendingMode() {
		return false;
	}

	@Override
	protected void onPause() {
		cancleRefreshData();
		super.onPause();
	}

	@Override
	protected boolean isBindEventBus() {
		return false;
	}

	@Override
	protected OverridePendingMode activityInOutType() {
		return null;
	}

	@Override
	protected void onResume() {
		setRefreshData();
		super.onResume();
	}

	@Override
	protected void onNetWorkConnect(NetUtil.NetType type) {

	}

	@Override
	protected void onNetWorkDisConnect() {

	}

	@Override
	protected void initViewEvent() {
		second_toolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		second_toolbar.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTopPopWindow();
			}
		});
		second_refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// The refresh flag stops a second pull from sending another request while one is
				// pending. When offline, the pull is ended at once as a failure because no
				// response will clear it.
				if (!refresh) {
					if (NetUtil.isNetworkConnected(ThreeDeviceUI.this)) {
						refresh = true;
						loadData(false, false);
					} else {
						PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.network);
						second_refresh_view.refreshFinish(1);
					}
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

			}
		});
		second_empty_layout.setClikListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetUtil.isNetworkConnected(ThreeDeviceUI.this)) {
					// A retry from the empty layout is a manual load, so failures are reported and
					// a progress dialog is shown.
					loadData(false, true);
				} else {
					PromptUtil.showToastShortId(ThreeDeviceUI.this, R.string.network);
				}
			}
		});
	}

	/**
	 * The top menu hides its add-device entry and relabels add_group with dev_rm_gp; picking it
	 * opens MoveToGroupUI with this group as the parent.
	 */
	private void showTopPopWindow() {
		topPopWindow = new MyPopWindow(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topPopWindow.dismiss();
				switch (v.getId()) {
					case R.id.add_group:
						Bundle bd = new Bundle();
						bd.putString("parent", group_id);
						startUI(MoveToGroupUI.class, bd);
						break;
					default:
						break;
				}
			}
		});
		topPopWindow.setVisibilty(R.id.layout_add_device, View.GONE);
		topPopWindow.setViewText(R.id.add_group, R.string.dev_rm_gp);
		topPopWindow.showPopupWindow(second_toolbar.getRightBtn());
	}
}
