/*
 * Holds two gradient colour strings and a rotation string. They are set together through the
 * constructor or one at a time through the setters, and no value is checked or converted, so null
 * or any text is stored exactly as given.
 */
package com.obvotor.model.compose;

public class ColorCodesModel
{
  private String gradient_color_1;
  private String gradient_color_2;
  private String rotation;

  /**
   * The first argument becomes gradient_color_1 and the second gradient_color_2.
   */
  public ColorCodesModel(String type1, String type2, String rotation)
  {
    this.gradient_color_1 = type1;
    this.gradient_color_2 = type2;
    this.rotation = rotation;
  }

  public String getGradient_color_1()
  {
    return this.gradient_color_1;
  }

  public String getGradient_color_2()
  {
    return this.gradient_color_2;
  }

  public String getRotation()
  {
    return this.rotation;
  }

  public void setGradient_color_1(String type1)
  {
    this.gradient_color_1 = type1;
  }

  public void setGradient_color_2(String gradient_color_2)
  {
    this.gradient_color_2 = gradient_color_2;
  }

  public void setRotation(String rotation)
  {
    this.rotation = rotation;
  }
}
