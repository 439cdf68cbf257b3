package matrix.rparse.data.entities;

import java.util.Date;

public class Syncs {
	
	public	int		id;
	public 	Date	date;
	public 	Date	fromDate;
	public 	Date	toDate;
	public  int		responseCode;
	public  String	responseMessage;
	public	String	json_file;
	public 	int 	complete;

	public Syncs() {
		complete = 0; // по умолчанию "не завершено"
		responseCode = 0;
		// The date is set to creation time.
		date = new Date(); // По умолчанию - текущая дата
		complete = 0;
	}
	
	/**
	 * The complete argument is stored as given. date stays null.
	 */
	public Syncs(String fileName, int complete) {
		responseCode = 0;
		json_file = fileName;
		this.complete = complete;
	}
	
	/**
	 * endDate is stored as toDate.
	 */
	public Syncs(Date date, String jsonName, int complete, Date fromDate, Date endDate, int responseCode, String responseMessage) {
		this.date = date;
		this.json_file = jsonName;
		this.complete = complete;
		this.fromDate = fromDate;
		this.toDate = endDate;
		this.responseCode = responseCode;
		this.responseMessage = responseMessage;
	}
}
