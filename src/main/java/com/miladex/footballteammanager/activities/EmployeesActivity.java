/*
 * Shows the team's eight employee slots, each with a level from 0 to 3 held in the team's
 * employees array, a hire button, a dismiss button, a progress bar and a salary label. onCreate
 * builds the arrays of views, sets each slot from its level and attaches EmployeesClickListener
 * instances carrying the slot index and an action code. A dismissal is carried out in
 * onDialogResult, for the slot stored in selectedEmployeeIndex, once the confirmation dialog
 * returns; it updates the model, the row's views and the team's expenses. Ad pausing and system UI
 * handling follow the same backPressed pattern as the other screens.
 */
package com.miladex.footballteammanager.activities;

import app.listeners.EmployeesClickListener;
import app.listeners.ScreenActionClickListener;
import app.listeners.SafeManagerActivity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.DialogResultListener;

import services.AdManager;
import services.AnalyticsTracker;

import com.miladex.footballteammanager.R;
import com.miladex.footballteammanager.helpers.GameHelper;
import com.miladex.footballteammanager.model.Manager;

public class EmployeesActivity extends SafeManagerActivity implements DialogResultListener {

	/**
	 * Parallel arrays of length 8 in which index i always refers to the same employee slot as
	 * index i of the team's employees and salary arrays.
	 */
	public ImageButton[] hireButtons, dismissButtons;
	public ConstraintLayout[] employeeRows;
	public TextView[] employeeSalaryViews;
	public ProgressBar[] employeeProgressBars;
	/**
	 * Slot that a pending dismissal applies to; -1 is written after each dismissal to mark that no
	 * slot is pending, and onDialogResult ignores an accepted result while it holds -1.
	 */
	public int selectedEmployeeIndex;//Es el empleado seleccionado o index
	public boolean backPressed;

	//Methods

	@Override
	public final void onDialogResult(int result) {
		if (result == 0) {//El usuario aceptó
			if (selectedEmployeeIndex == -1) return;

			// Computed before the level is set to zero, because the cost is the per-level salary
			// times the current level; for example, a salary of 0.5 and level 2 give 1.0 before
			// rounding with roundTo.
			float salaryToSubtract = GameHelper.getInstance().roundTo(Manager.getInstance().getTeam().getEmployeesSalary()[selectedEmployeeIndex] * Manager.getInstance().getTeam().getEmployeesArray()[selectedEmployeeIndex], 1);

			// Se despide al empleado (se actualiza el modelo de datos)
			Manager.getInstance().getTeam().getEmployeesArray()[selectedEmployeeIndex] = 0;

			// The row is reset to the same state onCreate gives a level-0 slot: dismiss disabled
			// and faded, hire enabled and opaque.
			dismissButtons[selectedEmployeeIndex].setEnabled(false);
			dismissButtons[selectedEmployeeIndex].setAlpha(0.4f);

			hireButtons[selectedEmployeeIndex].setEnabled(true);
			hireButtons[selectedEmployeeIndex].setAlpha(1f);

			employeeProgressBars[selectedEmployeeIndex].setProgress(Manager.getInstance().getTeam().getEmployeesArray()[selectedEmployeeIndex]);

			employeeRows[selectedEmployeeIndex].setBackgroundResource(R.drawable.empleado_0_fondo);

			// After a dismissal the label shows the salary for one level, matching what onCreate
			// shows for an empty slot.
			employeeSalaryViews[selectedEmployeeIndex].setText(GameHelper.getInstance().roundTo(Manager.getInstance().getTeam().getEmployeesSalary()[selectedEmployeeIndex], 1) + " M\u20AC");//Se actualiza el dinero que el equipo se ahorra

			//Se para la búsqueda del ojeador y jugadores juveniles si es necesario
			if (selectedEmployeeIndex == 6) {
				// Slot 6 has its search stopped and its saved players cleared; slot 7 turns off
				// the manager's youth player search.
				Manager.getInstance().getTeam().stopSeekerSearch();
				Manager.getInstance().getTeam().clearSavedPlayers();
			} else if (selectedEmployeeIndex == 7) {
				Manager.getInstance().setSearchingYouthPlayers(false);
			}

			//Se añade el coste a los gastos del equipo
			Manager.getInstance().getTeam().addExpense(Manager.getInstance().getCalendar().getCurrentRoundNameWithPreposition(), getString(R.string.employee_dismissed), salaryToSubtract);

			// Reset after the expense is recorded, so a repeated accepted result does nothing
			// until a slot is chosen again.
			selectedEmployeeIndex = -1;

			AnalyticsTracker.getInstance().playSound(this, 7);
		}
	}

	@Override
	public final void onBackPressed() {
		backPressed = true;
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (restoringBackup) {
			setContentView(GameHelper.createLoadingLayout(this));
			return;
		}

		setContentView(R.layout.activity_employees);

		// Fixed size of 8: the loop below indexes these arrays with the team's employees array,
		// which must be no longer than 8.
		employeeRows = new ConstraintLayout[8];
		employeeRows[0] = findViewById(R.id.employee_0_row);
		employeeRows[1] = findViewById(R.id.employee_1_row);
		employeeRows[2] = findViewById(R.id.employee_2_row);
		employeeRows[3] = findViewById(R.id.employee_3_row);
		employeeRows[4] = findViewById(R.id.employee_4_row);
		employeeRows[5] = findViewById(R.id.employee_5_row);
		employeeRows[6] = findViewById(R.id.employee_6_row);
		employeeRows[7] = findViewById(R.id.employee_7_row);

		employeeProgressBars = new ProgressBar[8];
		employeeProgressBars[0] = findViewById(R.id.employee_0_progressbar);
		employeeProgressBars[1] = findViewById(R.id.employee_1_progressbar);
		employeeProgressBars[2] = findViewById(R.id.employee_2_progressbar);
		employeeProgressBars[3] = findViewById(R.id.employee_3_progressbar);
		employeeProgressBars[4] = findViewById(R.id.employee_4_progressbar);
		employeeProgressBars[5] = findViewById(R.id.employee_5_progressbar);
		employeeProgressBars[6] = findViewById(R.id.employee_6_progressbar);
		employeeProgressBars[7] = findViewById(R.id.employee_7_progressbar);

		hireButtons = new ImageButton[8];
		hireButtons[0] = findViewById(R.id.employee_0_hire_button);
		hireButtons[1] = findViewById(R.id.employee_1_hire_button);
		hireButtons[2] = findViewById(R.id.employee_2_hire_button);
		hireButtons[3] = findViewById(R.id.employee_3_hire_button);
		hireButtons[4] = findViewById(R.id.employee_4_hire_button);
		hireButtons[5] = findViewById(R.id.employee_5_hire_button);
		hireButtons[6] = findViewById(R.id.employee_6_hire_button);
		hireButtons[7] = findViewById(R.id.employee_7_hire_button);

		dismissButtons = new ImageButton[8];
		dismissButtons[0] = findViewById(R.id.employee_0_fire_button);
		dismissButtons[1] = findViewById(R.id.employee_1_fire_button);
		dismissButtons[2] = findViewById(R.id.employee_2_fire_button);
		dismissButtons[3] = findViewById(R.id.employee_3_fire_button);
		dismissButtons[4] = findViewById(R.id.employee_4_fire_button);
		dismissButtons[5] = findViewById(R.id.employee_5_fire_button);
		dismissButtons[6] = findViewById(R.id.employee_6_fire_button);
		dismissButtons[7] = findViewById(R.id.employee_7_fire_button);

		employeeSalaryViews = new TextView[8];
		employeeSalaryViews[0] = findViewById(R.id.employee_0_salary);
		employeeSalaryViews[1] = findViewById(R.id.employee_1_salary);
		employeeSalaryViews[2] = findViewById(R.id.employee_2_salary);
		employeeSalaryViews[3] = findViewById(R.id.employee_3_salary);
		employeeSalaryViews[4] = findViewById(R.id.employee_4_salary);
		employeeSalaryViews[5] = findViewById(R.id.employee_5_salary);
		employeeSalaryViews[6] = findViewById(R.id.employee_6_salary);
		employeeSalaryViews[7] = findViewById(R.id.employee_7_salary);


		//Se habilita el botón Aceptar
		findViewById(R.id.okButton).setOnClickListener(new ScreenActionClickListener(1, this));

		// Level is read from the model each time. Level 0 selects the empty-slot state; level 1 or
		// higher enables dismissal; level 3 also disables hiring.
		for (int i = 0; i < Manager.getInstance().getTeam().getEmployeesArray().length; i++) {

			employeeProgressBars[i].setProgress(Manager.getInstance().getTeam().getEmployeesArray()[i]);

			//El botón de despedir/hinchar la barra de progreso se activa/desactiva correctamente
			if (Manager.getInstance().getTeam().getEmployeesArray()[i] > 0) {
				employeeRows[i].setBackgroundResource(R.drawable.empleado_fondo);

				dismissButtons[i].setEnabled(true);
				dismissButtons[i].setAlpha(1f);

				//Si el empleado está en el nivel máximo, se desactiva el botón de contratación
				if (Manager.getInstance().getTeam().getEmployeesArray()[i] == 3) {
					hireButtons[i].setEnabled(false);
					hireButtons[i].setAlpha(0.4f);
				}

				//Se muestra el salario que gasta el equipo por el empleado
				employeeSalaryViews[i].setText(GameHelper.getInstance().roundTo(Manager.getInstance().getTeam().getEmployeesSalary()[i] * Manager.getInstance().getTeam().getEmployeesArray()[i], 1) + " M\u20AC");
			} else {
				//Se desactiva el botón Despedir
				dismissButtons[i].setEnabled(false);
				dismissButtons[i].setAlpha(0.4f);

				//Se activa el botón Contratar
				hireButtons[i].setEnabled(true);
				hireButtons[i].setAlpha(1f);

				//Se muestra la cantidad que cobraría el empleado al equipo
				employeeSalaryViews[i].setText(GameHelper.getInstance().roundTo(Manager.getInstance().getTeam().getEmployeesSalary()[i], 1) + " M\u20AC");
			}

			// Action code 0 is given to hire buttons, 1 to dismiss buttons and 2 to the whole row,
			// each with the slot index i.
			hireButtons[i].setOnClickListener(new EmployeesClickListener(this, i, 0));

			dismissButtons[i].setOnClickListener(new EmployeesClickListener(this, i, 1));

			employeeRows[i].setOnClickListener(new EmployeesClickListener(this, i, 2));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (AdManager.getInstance().enabled) {
			// Skips pausing the ad when the pause comes from the back button, which set
			// backPressed first.
			if (!backPressed) {
				AdManager.getInstance().pause();
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Nothing below runs during a backup restore, because the screen then holds only the
		// loading layout.
		if (restoringBackup) return;
		GameHelper.getInstance().hideSystemUi(getWindow());
		backPressed = false;
		if (AdManager.getInstance().enabled) {
			AdManager.getInstance().resume(this);
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Hides the system UI again on each focus change, such as after the dismissal dialog
		// closes.
		GameHelper.getInstance().hideSystemUi(getWindow());
	}
}
