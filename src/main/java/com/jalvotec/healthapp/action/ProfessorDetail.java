package com.jalvotec.healthapp.action;

import com.jalvotec.healthapp.base.BActivity;

/****
 * 详情
 * 
 *
 */
public class ProfessorDetail extends BActivity {

}
