/*
 * Loads the three parts of the index screen (banners, a paged project list and the newer project
 * list), each through its own lazily created DAO and a fresh BaseHandler. Banner objects are
 * converted into ADInfo entries with an absolute image URL. The new project list is parsed from
 * JSON with Gson only when error_code is 0.
 */
package com.jalvotec.healthapp.action.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.action.IListener.IIndexListener;
import com.jalvotec.healthapp.advertiments.ADInfo;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoIndexBanner;
import com.jalvotec.healthapp.dao.DaoIndexProject;
import com.jalvotec.healthapp.dao.DaoNewIndexProject;
import com.jalvotec.healthapp.objects.BannerObject;
import com.jalvotec.healthapp.objects.IndexProject;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.tool.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPresenter extends BasePresenter<IIndexListener> {

	private DaoIndexBanner bannerDao;
	private DaoIndexProject projectDao;
	private DaoNewIndexProject newIndexProject;

	public IndexPresenter(IIndexListener iView) {
		super(iView);
	}

	/**
	 * Fills the caller's list in place and passes that same list to onBannerSuccess, so the
	 * caller's reference stays current.
	 */
	public void getIndexBanner(List<ADInfo> infos) {
		if (bannerDao == null)
			bannerDao = new DaoIndexBanner();
		getIView().showLoading();
		bannerDao.getIndexBanner(new BaseHandler(this) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// Cleared first so that a repeated load replaces the entries instead of appending
				// duplicates.
				infos.clear();
				List<BannerObject> objectList = (List<BannerObject>) data;
				for (int i = 0, len = objectList.size(); i < len; i++) {
					ADInfo info = new ADInfo();
					// Each image path is appended directly to the fixed host prefix with no
					// separator added, so any leading slash has to come from the image value.
					info.setUrl("http://wap.healthservice.example"
							+ objectList.get(i).getImage());
					// Content is only a label carrying the loop index, e.g. the third banner gets
					// index 2.
					info.setContent("图片-->" + i);
					info.setPageurl(objectList.get(i).getUrl());
					infos.add(info);
				}
				getIView().onBannerSuccess(infos);
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void getIndexProject(int page) {
		if (projectDao == null)
			projectDao = new DaoIndexProject();
		getIView().showLoading();
		projectDao.getIndexProject(page, new BaseHandler(this) {

			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				ArrayList<ShopInstrduceInfo.ProjectItem> infos = (ArrayList<ShopInstrduceInfo.ProjectItem>) data;
				getIView().onProjectSuccess(infos);
			}
		});
	}

	public void getNewIndexProject() {
		getIView().showLoading();
		if (newIndexProject == null)
			newIndexProject = new DaoNewIndexProject();
		newIndexProject.getProject(new BaseHandler(this) {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				JSONObject obj = (JSONObject) data;
				Debug.i(data.toString());
				try {
					// A nonzero error_code leads to no view callback, and a JSONException from a
					// missing key is only printed.
					if (obj.getInt("error_code") == 0) {
						ArrayList<IndexProject> infos = new Gson().fromJson(
								obj.getJSONArray("data").toString(),
								new TypeToken<List<IndexProject>>() {
								}.getType());
						getIView().onNewProjectSuccess(infos);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
