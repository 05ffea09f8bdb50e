// Stand-in for the date library's day class, under the shrunk name the app's build gave it.
package a.a;

public class a_2
{
	private final int year;
	private final int month;
	private final int day;

	// month is 1..12
	public a_2(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int a()
	{
		return year;
	}

	public int b()
	{
		return month;
	}

	public int c()
	{
		return day;
	}

	private int key()
	{
		return (year * 100 + month) * 100 + day;
	}

	// True when this day is earlier than other.
	public boolean a(a_2 other)
	{
		return key() < other.key();
	}

	// True when this day is later than other.
	public boolean b(a_2 other)
	{
		return key() > other.key();
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof a_2 && ((a_2) o).key() == key();
	}

	@Override
	public int hashCode()
	{
		return key();
	}
}
