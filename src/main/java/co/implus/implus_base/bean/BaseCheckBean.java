package co.implus.implus_base.bean;

/**
 * A list item that can be ticked; the common lists read and write the flag.
 */
public class BaseCheckBean
{

  private boolean checked;

  public boolean isChecked()
  {
    return checked;
  }

  public void setChecked(boolean checked)
  {
    this.checked = checked;
  }

}
