/*
 * Callbacks through which the index screen receives banner entries, a page of project items and
 * the newer project list, each after its own request finishes.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.advertiments.ADInfo;
import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.IndexProject;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;

import java.util.List;

public interface IIndexListener extends IBaseListener {

	public void onBannerSuccess(List<ADInfo> list);

	public void onProjectSuccess(List<ShopInstrduceInfo.ProjectItem> list);
	
	public void onNewProjectSuccess(List<IndexProject> list);
}
